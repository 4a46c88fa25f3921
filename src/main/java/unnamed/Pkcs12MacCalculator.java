/*
 * MacCalculator with four ways of working, fixed by which constructor sets mode. Modes 0 and 1
 * wrap a JCE Mac and mode 2 wraps a lightweight HMac; in these modes the stream from
 * getOutputStream feeds the MAC directly, so getMac finishes whatever was written. Mode 3 buffers
 * everything written in memory and computes a password-based MAC only when getMac is called, using
 * the builder's calculator and the raw key. The five fields change meaning by mode, so each
 * constructor's assignments decide what every method may cast them to.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.crypto.Mac;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.cmp.CMPObjectIdentifiers;
import org.spongycastle.asn1.cmp.PBMParameter;
import org.spongycastle.asn1.pkcs.PKCS12PBEParams;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.cert.crmf.CRMFException;
import org.spongycastle.cert.crmf.PKMACBuilder;
import org.spongycastle.cert.crmf.PKMACValuesCalculator;
import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.macs.HMac;
import org.spongycastle.jcajce.io.MacOutputStream;
import org.spongycastle.operator.GenericKey;
import org.spongycastle.operator.MacCalculator;
import org.spongycastle.operator.RuntimeOperatorException;
import org.spongycastle.pkcs.jcajce.JcePKCS12MacCalculatorBuilder;

public final class Pkcs12MacCalculator implements MacCalculator {
    /**
     * Salt in mode 0, algorithm identifier in modes 1 and 2, raw key bytes in mode 3.
     */
    public final Object material;
    public final int mode;
    /**
     * Builder in modes 0 and 3, PKCS12PBEParams in mode 1, the HMac in mode 2.
     */
    public final Object parameters;
    /**
     * Mac in modes 0 and 1, PKCS12PBEParams in mode 2, the ByteArrayOutputStream buffer in mode 3.
     */
    public final Object macState;
    /**
     * Password chars in modes 0 to 2, the PBMParameter in mode 3.
     */
    public final Object password;

    public Pkcs12MacCalculator(JcePKCS12MacCalculatorBuilder builder, byte[] salt, Mac mac, char[] password) {
        super();
        this.mode = 0;
        this.parameters = builder;
        this.material = salt;
        this.macState = mac;
        this.password = password;
    }

    public Pkcs12MacCalculator(ASN1ObjectIdentifier algorithm, PKCS12PBEParams params, Mac mac, char[] password) {
        super();
        this.mode = 1;
        this.material = algorithm;
        this.parameters = params;
        this.macState = mac;
        this.password = password;
    }

    public Pkcs12MacCalculator(ASN1ObjectIdentifier algorithm, PKCS12PBEParams params, HMac hMac, char[] password) {
        super();
        this.mode = 2;
        this.material = algorithm;
        this.macState = params;
        this.parameters = hMac;
        this.password = password;
    }

    public Pkcs12MacCalculator(PKMACBuilder builder, PBMParameter params, byte[] key) {
        super();
        this.mode = 3;
        this.parameters = builder;
        this.password = params;
        this.material = key;
        this.macState = new ByteArrayOutputStream();
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        switch (this.mode) {
            case 0: {
                JcePKCS12MacCalculatorBuilder builder = (JcePKCS12MacCalculatorBuilder)this.parameters;
                // The identifier is rebuilt on each call from the builder's algorithm and
                // iteration count, together with this salt.
                return new AlgorithmIdentifier((ASN1ObjectIdentifier) libraryField(builder, "algorithm"), new PKCS12PBEParams(((byte[])this.material), (Integer) libraryField(builder, "iterationCount")));
            }
            case 1: {
                return new AlgorithmIdentifier(((ASN1ObjectIdentifier)this.material), ((PKCS12PBEParams)this.parameters));
            }
            case 2: {
                return new AlgorithmIdentifier(((ASN1ObjectIdentifier)this.material), ((PKCS12PBEParams)this.macState));
            }
        }

        // Mode 3 identifies itself as the CMP password-based MAC, with its PBMParameter as
        // parameters.
        return new AlgorithmIdentifier(CMPObjectIdentifiers.passwordBasedMac, ((PBMParameter)this.password));
    }

    @Override
    public GenericKey getKey() {
        switch (this.mode) {
            case 1: {
                // Modes 0 to 2 build the key from the password converted to PKCS#12 byte form,
                // paired with the current algorithm identifier.
                return new GenericKey(this.getAlgorithmIdentifier(), PBEParametersGenerator.PKCS12PasswordToBytes(((char[])this.password)));
            }
            case 2: {
                return new GenericKey(this.getAlgorithmIdentifier(), PBEParametersGenerator.PKCS12PasswordToBytes(((char[])this.password)));
            }
            case 3: {
                // Mode 3 hands out the raw key bytes given to its constructor.
                return new GenericKey(this.getAlgorithmIdentifier(), ((byte[])this.material));
            }
        }

        return new GenericKey(this.getAlgorithmIdentifier(), PBEParametersGenerator.PKCS12PasswordToBytes(((char[])this.password)));
    }

    @Override
    public byte[] getMac() {
        switch (this.mode) {
            case 1: {
                // doFinal also resets the Mac, so a second getMac covers only the bytes written
                // after the first.
                return ((Mac)this.macState).doFinal();
            }
            case 2: {
                HMac hMac = (HMac)this.parameters;
                // The output array is sized from the HMac's own MAC length before doFinal fills it
                // from offset 0.
                byte[] output = new byte[hMac.getMacSize()];
                hMac.doFinal(output, 0);
                return output;
            }
            case 3: {
                try {
                    // All buffered bytes are MACed in one call; a CRMFException is rethrown as an
                    // unchecked RuntimeOperatorException.
                    return ((PKMACValuesCalculator) libraryField(this.parameters, "calculator")).calculateMac(((byte[])this.material), ((ByteArrayOutputStream)this.macState).toByteArray());
                }
                catch(CRMFException e) {
                    throw new RuntimeOperatorException("exception calculating mac: " + e.getMessage(), ((Throwable)e));
                }
            }
        }

        return ((Mac)this.macState).doFinal();
    }

    @Override
    public OutputStream getOutputStream() {
        switch (this.mode) {
            case 1: {
                return new MacOutputStream(((Mac)this.macState));
            }
            case 2: {
                return new org.spongycastle.crypto.io.MacOutputStream(((HMac)this.parameters));
            }
            case 3: {
                // Returns the same buffer on every call, so bytes written through any returned
                // stream accumulate for getMac.
                return ((ByteArrayOutputStream)this.macState);
            }
        }

        return new MacOutputStream(((Mac)this.macState));
    }

    /**
     * Modes 0 and 3 are made by the served library's own builders, which keep these values in
     * private fields with no public getter; they are read as the library itself reads them.
     */
    private static Object libraryField(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeOperatorException("cannot read " + name + ": " + e.getMessage(), e);
        }
    }
}
