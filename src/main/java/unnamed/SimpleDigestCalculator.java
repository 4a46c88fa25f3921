package unnamed;

import java.io.OutputStream;
import java.security.MessageDigest;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.operator.DigestCalculator;

/** A digest calculator over a sink that feeds a JCA MessageDigest. */
public class SimpleDigestCalculator implements DigestCalculator {
    public final AlgorithmIdentifier algorithm;
    public final DigestSink sink;
    public final int kind;

    public SimpleDigestCalculator(AlgorithmIdentifier algorithm, DigestSink sink, int kind) {
        this.algorithm = algorithm;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return algorithm;
    }

    @Override
    public OutputStream getOutputStream() {
        return (OutputStream) (Object) sink;
    }

    @Override
    public byte[] getDigest() {
        return ((MessageDigest) sink.digest).digest();
    }
}
