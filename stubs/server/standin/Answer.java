/*
 * Part of the stand-in server (see StandInServer): what an endpoint answers, written as the envelope
 * {status, msg, data}, or as a raw body (an image).
 */
package standin;

public final class Answer {
    public static final int OK = 200;
    public static final int REFUSED = 400;

    final int status;
    final String msg;
    final Object data;
    final byte[] body;
    final String contentType;

    private Answer(int status, String msg, Object data, byte[] body, String contentType) {
        this.status = status;
        this.msg = msg;
        this.data = data;
        this.body = body;
        this.contentType = contentType;
    }

    /**
     * data is any object Gson writes: a JsonObject row, a list, a String, a number, or null.
     */
    public static Answer ok(String msg, Object data) {
        return new Answer(OK, msg, data, null, null);
    }

    public static Answer ok(Object data) {
        return ok("成功", data);
    }

    public static Answer fail(String msg) {
        return fail(REFUSED, msg);
    }

    public static Answer fail(int status, String msg) {
        return new Answer(status, msg, null, null, null);
    }

    public static Answer raw(String contentType, byte[] body) {
        return new Answer(OK, "成功", null, body, contentType);
    }
}
