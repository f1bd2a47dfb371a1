/*
 * Defines callbacks for each stage of an HTTP call: call start, end and failure, DNS resolution,
 * connecting, TLS, connection acquire and release, request headers and body, and response headers
 * and body. Every method has an empty body, so a subclass overrides only the events it needs. NONE
 * is an instance that overrides nothing. A Factory is asked for a listener per HttpCall; factoryOf
 * adapts one fixed listener to that interface.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Protocol;

/**
 * 在http调用时发生的重要事件
 */
public abstract class ConnectionEventListener {
    /**
     * 使用空实现的侦听器。
     */
    public static final ConnectionEventListener NONE = new ConnectionEventListener() {
    };

    /**
     * The returned factory ignores its call argument and hands back the same instance for every
     * call, so any state that listener holds is shared by all calls.
     */
    static Factory factoryOf(final ConnectionEventListener listener) {
        return new Factory() {
            @Override
            public ConnectionEventListener create(HttpCall call) {
                return listener;
            }
        };
    }

    /**
     * 在调度httpCall之前调用。
     */
    public void callStart(HttpCall call) {
    }

    /**
     * 当httpCall完成时调用，无论成功还是失败。
     */
    public void callEnd(HttpCall call) {
    }

    /**
     * 当httpCall失败时调用。
     */
    public void callFailed(HttpCall call, IOException ioe) {
    }

    /**
     * Empty by default; pairs with dnsEnd, which later receives the resolved addresses or null.
     */
    public void dnsResolving(HttpCall call, String domainName) {
    }

    /**
     * 当库解析到达失败或成功。
     */
    public void dnsEnd(HttpCall call, String domainName, @Nullable List<InetAddress> inetAddressList) {
    }

    /**
     * 当库将发起呼叫到服务器时调用。
     */
    public void connectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    /**
     * 当TLS握手完成时调用
     */
    public void secureConnectEnd(HttpCall call, @Nullable Handshake handshake) {
    }

    /**
     * 呼叫成功后通话。
     */
    public void connectEnd(HttpCall call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
    }

    /**
     * 在连接失败时调用。
     */
    public void connectFailed(HttpCall call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
    }

    /**
     * 在将请求分配给一个连接时调用。
     */
    public void connectionAcquired(HttpCall call, HttpConnection connection) {
    }

    /**
     * 当请求完成时调用，并且释放连接。
     */
    public void connectionReleased(HttpCall call, PooledConnection connection) {
    }

    /**
     * 在发送HTTP请求标题之前调用。
     */
    public void requestHeadersStart(HttpCall call) {
    }

    /**
     * 在发送HTTP请求标题之后调用。
     */
    public void requestHeadersEnd(HttpCall call) {
    }

    /**
     * 在发送HTTP请求体之前，如果请求具有主体，则会调用。
     */
    public void requestBodyStart(HttpCall call) {
    }

    /**
     * 在所有HTTP请求体完成发送后调用。
     */
    public void requestBodyEnd(HttpCall call, long limit) {
    }

    /**
     * Unlike callFailed, this receives an HttpResponse rather than an IOException.
     */
    public void requestFailed(HttpCall call, HttpResponse response) {
    }

    /**
     * 在接收到HTTP响应头时调用。
     */
    public void responseHeadersEnd(HttpCall call) {
    }

    /**
     * 完全接收到响应后调用。
     */
    public void responseReceived(HttpCall call, HttpResponse response) {
    }

    /**
     * 在开始接收HTTP响应体之前调用。
     */
    public void responseBodyStart(HttpCall call) {
    }

    /**
     * 当HTTP响应体完成接收时调用。
     */
    public void responseBodyEnd(HttpCall call, long limit) {
    }

    /**
     * Creates one listener per call, so per-call state can live in separate listener instances.
     */
    public interface Factory {
        ConnectionEventListener create(HttpCall call);
    }
}
