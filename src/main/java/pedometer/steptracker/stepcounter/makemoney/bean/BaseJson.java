package pedometer.steptracker.stepcounter.makemoney.bean;

/**
 * The envelope of every backend answer: code (>= 0 ok, -4 wrong token, other negatives errors),
 * message and data.
 */
public class BaseJson<T> extends BaseBean {
    public int code;
    public String message;
    public T data;

    /**
     * Only code >= 0 means success; check it before reading data.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
