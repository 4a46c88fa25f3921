/*
 * OutputStream used while streaming CMS signed data: content bytes go to the wrapped stream, and
 * close() appends everything that follows the content. It closes the encapsulated content, writes
 * any certificates as [0] and any CRLs as [1], then builds one SignerInfo per signer generator and
 * adds each precalculated signer. These are written as a DER set before the signed-data and outer
 * sequences close. As a side effect, it refills the generator's digests map with the digests
 * calculated for this stream.
 */
package org.spongycastle.cms;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.BERSequenceGenerator;
import org.spongycastle.asn1.BERSet;
import org.spongycastle.asn1.BERTaggedObject;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.SignerInfo;

import unnamed.ActivationStore;

public final class d extends OutputStream {
    public final CMSSignedDataStreamGenerator h;
    public final OutputStream a;
    public final ASN1ObjectIdentifier c;
    public final BERSequenceGenerator d;
    public final BERSequenceGenerator e;
    public final BERSequenceGenerator g;

    public d(CMSSignedDataStreamGenerator generator,
            OutputStream out, ASN1ObjectIdentifier contentType,
            BERSequenceGenerator outerSequence,
            BERSequenceGenerator signedDataSequence,
            BERSequenceGenerator encapsulatedSequence) {
        this.h = generator;
        this.a = out;
        this.c = contentType;
        this.d = outerSequence;
        this.e = signedDataSequence;
        this.g = encapsulatedSequence;
    }

    public void write(int b) throws IOException {
        a.write(b);
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        a.write(bytes, off, len);
    }

    public void write(byte[] bytes) throws IOException {
        a.write(bytes);
    }

    public void close() throws IOException {
        a.close();

        // The encapsulated-content sequence must end before certificates, CRLs and signer infos
        // can follow it.
        g.close();

        // After close, the map therefore holds only the digests from this stream's signers.
        h.digests.clear(); // clear the current preserved digest state

        //
        // write the certificates
        //
        if (h.certs.size() != 0) {
            BERSet certSet = ActivationStore.toBerSet(h.certs);
            // The tagged set is encoded here and pushed through the raw stream, so the sequence
            // generator writes the bytes unchanged.
            OutputStream aOut = e.getRawOutputStream();
            aOut.write(new BERTaggedObject(false, 0, certSet).getEncoded());
        }

        //
        // write the CRLs
        //
        if (h.crls.size() != 0) {
            BERSet crlSet = ActivationStore.toBerSet(h.crls);
            OutputStream aOut = e.getRawOutputStream();
            aOut.write(new BERTaggedObject(false, 1, crlSet).getEncoded());
        }

        //
        // write the SignerInfo
        //
        ASN1EncodableVector signerInfos = new ASN1EncodableVector();

        Iterator it = h.signerGens.iterator();
        while (it.hasNext()) {
            SignerInfoGenerator signerGen = (SignerInfoGenerator) it.next();

            try {
                // Each signer is generated for the content type that was given to this stream.
                SignerInfo inf = signerGen.generate(c);
                signerInfos.add(inf);

                byte[] calcDigest = signerGen.getCalculatedDigest();
                // Digests are keyed by the digest algorithm's OID string, so two signers using the
                // same algorithm leave only the later digest.
                h.digests.put(signerGen.getDigestAlgorithm()
                        .getAlgorithm().getId(), calcDigest);
            } catch (CMSException ex) {
                // The CMSException is wrapped so the failure surfaces from close(); signers after
                // the failing one are not generated, and the sequences are left open.
                throw new CMSStreamException("exception generating signers: "
                        + ex.getMessage(), ex);
            }
        }

        Iterator it2 = h._signers.iterator(); // add the precalculated
                                              // SignerInfo objects.
        while (it2.hasNext()) {
            SignerInformation signerInf = (SignerInformation) it2.next();

            // Precalculated signers are added after the generated ones.
            signerInfos.add(signerInf.toASN1Structure());
        }

        // The signer infos are written last, after the optional certificate and CRL fields.
        e.getRawOutputStream().write(
                new DERSet(signerInfos).getEncoded());

        // The signed-data sequence closes before the outer one so the BER end markers nest
        // correctly.
        e.close();

        d.close();
    }
}
