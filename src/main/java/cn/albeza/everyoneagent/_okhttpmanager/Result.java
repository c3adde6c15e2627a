/*
 * Generic response wrapper holding a status code, a message and a typed data payload.
 */
package cn.albeza.everyoneagent._okhttpmanager;

import java.io.Serializable;

public class Result<T> implements Serializable {
    /**
     * 处理结果状态
     */
    public int status;
    /**
     * 具体的消息结果
     */
    public String msg;
    /**
     * 可能是list也可能是Object
     */
    public T data;
}
