/*
 * Builds domain parameters for a fixed elliptic curve over the binary field GF(2^163). The curve
 * is created from fixed coefficients, order and cofactor, handed to the library's private
 * configureCurve, and only then is the base point decoded against the configured instance.
 */
package unnamed;

import java.lang.reflect.Method;
import java.math.BigInteger;

import org.spongycastle.asn1.sec.SECNamedCurves;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.asn1.x9.X9ECParametersHolder;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Hex;

public final class BinaryCurve163Holder extends X9ECParametersHolder {
   @Override
   public final X9ECParameters createParameters()
   {
      BigInteger a = BigInteger.valueOf(1);
      BigInteger b = BigInteger.valueOf(1);
      BigInteger n = new BigInteger(1, Hex.decode("04000000000000000000020108A2E0CC0D99F8A5EF"));
      BigInteger h = BigInteger.valueOf(2);
      // Field size 163 with reduction polynomial x^163 + x^7 + x^6 + x^3 + 1; coefficients a and b
      // are both 1 and the cofactor is 2.
      ECCurve curve = new ECCurve.F2m(163, 3, 6, 7, a, b, n, h);
      curve = configureCurve(curve);
      // Decoded after configureCurve so the base point belongs to the curve instance that is
      // returned.
      ECPoint g = curve.decodePoint(Hex.decode("0402FE13C0537BBC11ACAA07D793DE4E6D5E5C94EEE80289070FB05D38FF58321F2E800536D538CCDAA3D9"));
      return new X9ECParameters(curve, g, n, h, null);
   }

   /**
    * SECNamedCurves keeps configureCurve private, so it is reached by reflection.
    */
   private static ECCurve configureCurve(ECCurve curve)
   {
      try {
         Method method = SECNamedCurves.class.getDeclaredMethod("configureCurve", ECCurve.class);
         method.setAccessible(true);
         return (ECCurve) method.invoke(null, curve);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
