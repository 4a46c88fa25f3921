/*
 * Configures ALPN on a TLS socket through two reflected methods supplied at construction. One
 * method sets the protocol names on SSLParameters, and the other reads the negotiated protocol
 * back from the socket. A reflection failure in either direction is rethrown as an AssertionError.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnReflectionPlatform extends TlsPlatform {
    public final Method setProtocolsMethod;
    public final Method getProtocolMethod;

    public AlpnReflectionPlatform(Method setProtocolsMethod, Method getProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname,
            List list) {
        try {
            // The parameters are read, changed and written back, because SSLSocket applies changed
            // parameters only when setSSLParameters is called.
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            ArrayList protocols = TlsPlatform.alpnProtocolNames(list);
            // The String array is wrapped in an Object array so that invoke passes it as one
            // argument instead of spreading it as varargs.
            Object[] objArr = {protocols.toArray(new String[protocols.size()])};
            this.setProtocolsMethod.invoke(sslParameters, objArr);
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw Failures.assertionError("unable to set ssl parameters", e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String protocol = (String) this.getProtocolMethod.invoke(sslSocket, new Object[0]);
            // A null result and an empty result both mean that no protocol was negotiated, and
            // both are reported as null.
            if (protocol != null && !protocol.equals("")) {
                return protocol;
            }
            return null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw Failures.assertionError("unable to get selected protocols", e);
        }
    }
}
