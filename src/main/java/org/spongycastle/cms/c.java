/*
 * CMSTypedData view that takes its content and its write output from a CMSProcessable but reports
 * the content type recorded in the CMSSignedData's encapsulated content info.
 */
package org.spongycastle.cms;

import java.io.IOException;
import java.io.OutputStream;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public final class c implements CMSTypedData {
    public final CMSSignedData c;
    public final CMSProcessable a;

    public c(CMSSignedData signedData, CMSProcessable processable) {
        this.c = signedData;
        this.a = processable;
    }

    public Object getContent() {
        return a.getContent();
    }

    public ASN1ObjectIdentifier getContentType() {
        return c.signedData.getEncapContentInfo().getContentType();
    }

    public void write(OutputStream out) throws IOException, CMSException {
        a.write(out);
    }
}
