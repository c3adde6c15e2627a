/*
 * Part of the stand-in server (see StandInServer): one served path. It runs with the state locked,
 * so it may read and change the state freely.
 */
package standin;

public interface Endpoint {
    Answer handle(Request request, State state);
}
