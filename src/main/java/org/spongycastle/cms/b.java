/*
 * OutputStream used while streaming CMS enveloped data: writes go straight to the wrapped stream,
 * and close() ends the encrypted content, adds optional unprotected attributes and then closes the
 * enclosing sequences, innermost first.
 */
package org.spongycastle.cms;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.spongycastle.asn1.BERSequenceGenerator;
import org.spongycastle.asn1.BERSet;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.cms.AttributeTable;

public final class b extends OutputStream {
    public final CMSEnvelopedDataStreamGenerator g;
    public final OutputStream a;
    public final BERSequenceGenerator c;
    public final BERSequenceGenerator d;
    public final BERSequenceGenerator e;

    public b(CMSEnvelopedDataStreamGenerator generator,
            OutputStream out, BERSequenceGenerator outerSequence,
            BERSequenceGenerator envelopedSequence,
            BERSequenceGenerator encryptedContentSequence) {
        this.g = generator;
        this.a = out;
        this.c = outerSequence;
        this.d = envelopedSequence;
        this.e = encryptedContentSequence;
    }

    public void write(int b) throws IOException {
        a.write(b);
    }

    public void write(byte[] bytes) throws IOException {
        a.write(bytes);
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        a.write(bytes, off, len);
    }

    public void close() throws IOException {
        // The wrapped stream is closed first so it finishes its output before the
        // encrypted-content sequence is ended.
        a.close();

        e.close();

        final CMSAttributeTableGenerator unprotectedAttributeGenerator = g.unprotectedAttributeGenerator;
        if (unprotectedAttributeGenerator != null) {
            // Unlike the authenticated-data stream, the attribute generator here always receives
            // an empty parameter map.
            AttributeTable attributes = unprotectedAttributeGenerator.getAttributes(new HashMap());
            BERSet unprotectedAttrs = new BERSet(attributes.toASN1EncodableVector());
            // Implicit tag [1] places the unprotected attributes after the encrypted content in
            // the enveloped sequence.
            d.addObject(new DERTaggedObject(false, 1,
                    unprotectedAttrs));
        }

        d.close();
        c.close();
    }
}
