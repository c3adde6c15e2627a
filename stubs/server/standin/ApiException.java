/*
 * Part of the stand-in server (see StandInServer): thrown by an endpoint to refuse a request; the
 * app gets the message in the envelope's msg.
 */
package standin;

public class ApiException extends RuntimeException {
    public ApiException(String msg) {
        super(msg);
    }
}
