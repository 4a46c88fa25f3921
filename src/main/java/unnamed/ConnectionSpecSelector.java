/*
 * Picks the first TLS spec in a list that is compatible with a given SSL socket, starting from a
 * saved index, and narrows the socket's enabled cipher suites and protocols to what that spec
 * allows. Each successful selection moves nextIndex past the chosen spec, so a retry tries the
 * next compatible one, and sets fallbackSupported to whether any later spec would also fit. The
 * single connectionSpecs field holds a List of TlsSpec (list constructor) or a LogSink (logging
 * constructor). selectConnectionSpec casts it to a list and the log methods cast it to a LogSink,
 * so calling the other kind fails with a ClassCastException.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {

    /**
     * A List of TlsSpec or a LogSink, depending on which constructor ran; each method casts it to
     * the type it needs.
     */
    public final Object connectionSpecs;
    /**
     * Position in the spec list where the next search starts; after a successful selection it is
     * one past the chosen spec.
     */
    public int nextIndex;
    public boolean fallbackSupported;
    /**
     * When true and the socket supports TLS_FALLBACK_SCSV, that suite is appended to the enabled
     * suites; the list constructor leaves it false.
     */
    public boolean isFallback;

    /**
     * Logging form: the stored index and flags are forwarded unchanged with every log call.
     */
    public ConnectionSpecSelector(LogSink logSink, int nextModeIndex, boolean supportsFallback, boolean isFallback) {
        this.connectionSpecs = logSink;
        this.nextIndex = nextModeIndex;
        this.fallbackSupported = supportsFallback;
        this.isFallback = isFallback;
    }

    public ConnectionSpecSelector(List connectionSpecs) {
        this.nextIndex = 0;
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Scans from nextIndex for the first compatible spec. Example: with three specs of which only
     * indexes 1 and 2 fit the socket and nextIndex 0, it returns spec 1, sets nextIndex to 2 and
     * fallbackSupported to true. A second call returns spec 2, sets nextIndex to 3 and
     * fallbackSupported to false. A third call throws.
     */
    public TlsSpec selectConnectionSpec(SSLSocket socket) throws UnknownServiceException {
        TlsSpec spec = null;

        int size = ((List<TlsSpec>) connectionSpecs).size();
        for (int i = nextIndex; i < size; i++) {
            TlsSpec list = ((List<TlsSpec>) connectionSpecs).get(i);
            if (list.isCompatible(socket)) {
                spec = list;
                nextIndex = i + 1;
                break;
            }
        }

        // No compatible spec from nextIndex onward; nextIndex is left as it was, and the message
        // carries the whole spec list and the socket's enabled protocols.
        if (spec == null) {
            StringBuilder sb = new StringBuilder("Unable to find acceptable protocols. isFallback=");
            sb.append(this.isFallback);
            sb.append(", modes=");
            sb.append(connectionSpecs);
            sb.append(", supported protocols=");
            sb.append(Arrays.toString(socket.getEnabledProtocols()));

            throw new UnknownServiceException(sb.toString());
        }

        // A fallback is possible when a later spec is also compatible with this socket.
        boolean fallbackPossible = false;
        for (int i = nextIndex; i < ((List<TlsSpec>) connectionSpecs).size(); ++i) {
            if (((List<TlsSpec>) connectionSpecs).get(i).isCompatible(socket)) {
                fallbackPossible = true;
                break;
            }
        }
        this.fallbackSupported = fallbackPossible;

        TlsPlatform.current.getClass();
        boolean potentialFallback = isFallback;

        String[] enabledSuites;
        // A spec that names cipher suites keeps only those the socket already enables, matched
        // with the registry's name comparator; a spec with no list keeps every enabled suite.
        if (spec.cipherSuites != null) {
            enabledSuites = NetUtil.intersect(CipherSuiteRegistry.BY_NAME, socket.getEnabledCipherSuites(), spec.cipherSuites);
        } else {
            enabledSuites = socket.getEnabledCipherSuites();
        }

        String[] enabledProtocols;
        // Same narrowing for protocol versions, using natural string ordering; a null tlsVersions
        // keeps all enabled protocols.
        if (spec.tlsVersions != null) {
            enabledProtocols = NetUtil.intersect(NetUtil.NATURAL_ORDER, socket.getEnabledProtocols(), spec.tlsVersions);
        } else {
            enabledProtocols = socket.getEnabledProtocols();
        }

        String[] supportedSuites = socket.getSupportedCipherSuites();
        NameComparator cmp = CipherSuiteRegistry.BY_NAME;
        byte[] emptyBytes = NetUtil.EMPTY_BYTES;
        int indexOfFallbackScsv = -1;

        // Searches the supported suites, not just the enabled ones, so the fallback marker can be
        // added even when the socket does not enable it; the index stays -1 when it is absent.
        for (int i = 0, len = supportedSuites.length; i < len; ++i) {
            if (cmp.compare(supportedSuites[i], "TLS_FALLBACK_SCSV") == 0) {
                indexOfFallbackScsv = i;
                break;
            }
        }

        // The socket's own spelling of the name is appended last. For example, five narrowed
        // suites become six.
        if (potentialFallback && indexOfFallbackScsv != -1) {
            // Add the fallback suite.
            String fallbackSuite = supportedSuites[indexOfFallbackScsv];
            String[] oldSuites = enabledSuites;
            enabledSuites = new String[oldSuites.length + 1];
            System.arraycopy(oldSuites, 0, enabledSuites, 0, oldSuites.length);
            enabledSuites[enabledSuites.length - 1] = fallbackSuite;
        }

        // The builder starts from the chosen spec and overrides both lists; this copy is only used
        // to configure the socket.
        TlsSpecBuilder specBuilder = new TlsSpecBuilder(spec);
        specBuilder.cipherSuites(enabledSuites);
        specBuilder.tlsVersions(enabledProtocols);
        TlsSpec applied = new TlsSpec(specBuilder);

        // Now enable exactly the cipher suites and protocols in the connection.
        String[] protocolsToSet = applied.tlsVersions;
        if (protocolsToSet != null) {
            socket.setEnabledProtocols(protocolsToSet);
        }
        String[] cipherSuitesToSet = applied.cipherSuites;
        if (cipherSuitesToSet != null) {
            socket.setEnabledCipherSuites(cipherSuitesToSet);
        }

        // Returns the spec from the list, not the narrowed copy, so the caller sees the configured
        // spec.
        return spec;
    }

    /**
     * Each log method passes the three state fields, the message and up to three objects, padding
     * unused slots with null; these require the LogSink constructor.
     */
    public void logMessage(String message) {
        ((LogSink) connectionSpecs).log(nextIndex, fallbackSupported, isFallback, message, null, null, null);
    }

    public void logMessageWithObject(Object obj, String message) {
        ((LogSink) connectionSpecs).log(nextIndex, fallbackSupported, isFallback, message, obj, null, null);
    }

    public void logMessageWithTwoObjects(String message, Object obj1, Object obj2) {
        ((LogSink) connectionSpecs).log(nextIndex, fallbackSupported, isFallback, message, obj1, obj2, null);
    }

    public void logMessageWithThreeObjects(String message, Object obj1, Object obj2, Object obj3) {
        ((LogSink) connectionSpecs).log(nextIndex, fallbackSupported, isFallback, message, obj1, obj2, obj3);
    }
}
