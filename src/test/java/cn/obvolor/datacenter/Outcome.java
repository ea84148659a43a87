/*
 * Records what one asynchronous request reported: success keeps the value, fail keeps code and
 * info, and both bump reports, which await hands to HttpTestServer as its stop condition.
 */
package cn.obvolor.datacenter;

/** What a request class reported through onSuccess / onFail. */
public class Outcome<T> {
    public T value;
    public Integer code;
    public String info;
    public int reports;

    public boolean done() {
        return reports > 0;
    }

    public void success(T v) {
        value = v;
        reports++;
    }

    public void fail(int c, String i) {
        code = c;
        info = i;
        reports++;
    }

    /** Runs the main looper until the answer is in. */
    public Outcome<T> await() {
        HttpTestServer.await(this::done);
        return this;
    }
}
