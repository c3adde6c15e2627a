/*
 * Stand-in for the chat SDK's RequestCallBack (chat.icloudsoft.userwebchatlib, a private SDK that
 * no registry serves): the result of one of its requests.
 */
package chat.icloudsoft.userwebchatlib.data.callback;

public interface RequestCallBack<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
