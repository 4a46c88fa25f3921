/*
 * Lets an object give its contents as a spongycastle ASN1Set.
 */
package unnamed;

import org.spongycastle.asn1.ASN1Set;

public interface Asn1SetHolder {

    ASN1Set toAsn1Set();
}
