/*
 * OutputStream returned while streaming CMS authenticated data: content bytes pass straight to the
 * wrapped tee stream, and close() completes the ASN.1 structure. On close it ends the content and,
 * only when a digest calculator is present, builds authenticated attributes from the content type,
 * digest algorithm, MAC algorithm and digest value. It then feeds their DER encoding to the MAC
 * calculator, appends the MAC and any unauthenticated attributes. The three BER sequence
 * generators nest as outer, authenticated-data and content, and they are closed innermost first.
 */
package org.spongycastle.cms;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.BERSequenceGenerator;
import org.spongycastle.asn1.BERSet;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.operator.DigestCalculator;
import org.spongycastle.operator.MacCalculator;
import org.spongycastle.util.io.TeeOutputStream;

public final class a
        extends OutputStream
{
    public final CMSAuthenticatedDataStreamGenerator k;
    public final MacCalculator g;
    public final DigestCalculator h;
    public final ASN1ObjectIdentifier j;
    public final OutputStream a;
    public final BERSequenceGenerator c;
    public final BERSequenceGenerator d;
    public final BERSequenceGenerator e;

    public a(CMSAuthenticatedDataStreamGenerator generator, MacCalculator macCalculator,
                                            DigestCalculator digestCalculator, ASN1ObjectIdentifier contentType, TeeOutputStream out,
                                            BERSequenceGenerator outerSequence, BERSequenceGenerator authenticatedDataSequence,
                                            BERSequenceGenerator authenticatedContentSequence)
    {
        this.k = generator;
        this.g = macCalculator;
        this.h = digestCalculator;
        this.j = contentType;
        this.a = out;
        this.c = outerSequence;
        this.d = authenticatedDataSequence;
        this.e = authenticatedContentSequence;
    }

    public void write(
            int b)
            throws IOException
    {
        a.write(b);
    }

    public void write(
            byte[] bytes)
            throws IOException
    {
        a.write(bytes);
    }

    public void write(
            byte[] bytes,
            int off,
            int len)
            throws IOException
    {
        a.write(bytes, off, len);
    }

    public void close()
            throws IOException
    {
        // The content stream and its sequence must close before anything that follows the content
        // is added to d.
        a.close();

        e.close();

        //
        // handle the authenticated attributes if a digest was calculated.
        //
        Map parameters;

        if (h != null)
        {
            AlgorithmIdentifier digestAlgorithm = h.getAlgorithmIdentifier();
            byte[] digest = h.getDigest();

            // This read-only parameter map is reused below for the unauthenticated attributes.
            parameters = Collections.unmodifiableMap(k.getBaseParameters(j, digestAlgorithm, g.getAlgorithmIdentifier(), digest));

            // A default attribute generator is created on first use and stored on the generator,
            // so later streams from the same generator reuse it.
            if (k.authGen == null)
            {
                k.authGen = new DefaultAuthenticatedAttributeTableGenerator();
            }

            ASN1Object authAttrs = new DERSet(k.authGen.getAttributes(parameters).toASN1EncodableVector());

            OutputStream macOut = g.getOutputStream();
            // The DER encoding of the attribute set is written into the MAC stream, so the MAC
            // fetched below also takes these attributes as input.
            macOut.write(authAttrs.getEncoded("DER"));
            macOut.close();

            // Implicit tag [2] marks the authenticated attributes inside the authenticated-data
            // sequence.
            d.addObject(new DERTaggedObject(false, 2, authAttrs));
        }
        else
        {
            // Without a digest, the unauthenticated-attribute generator still receives a map, but
            // an empty one.
            parameters = Collections.unmodifiableMap(new HashMap());
        }

        byte[] mac = g.getMac();

        // The MAC is placed after the optional [2] attributes and before the optional [3] ones,
        // following the field order of the structure.
        d.addObject(new DEROctetString(mac));

        CMSAttributeTableGenerator unauthGen = k.unauthGen;

        if (unauthGen != null)
        {
            BERSet attrs = new BERSet(unauthGen.getAttributes(parameters).toASN1EncodableVector());
            d.addObject(new DERTaggedObject(false, 3, attrs));
        }

        // The inner sequence closes before the outer one so the BER end markers nest correctly.
        d.close();
        c.close();
    }
}
