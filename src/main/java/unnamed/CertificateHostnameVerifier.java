/*
 * Decides whether a TLS peer certificate is valid for a host name. verify takes the first peer
 * certificate and hands it to matchesHostname. When the host fully matches emptyPattern, it is
 * compared with the certificate's iPAddress alternative names. Otherwise the lowercased host is
 * checked against each dNSName through matchesDomainName. Only when the certificate has no DNS
 * names at all does it parse the subject distinguished name with a DnReader, take the value of the
 * first attribute whose type passes the test in the search loop, and match that value with the
 * same wildcard rules.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertificateHostnameVerifier
    implements HostnameVerifier
{

    /**
     * The verifier keeps no fields, so this one instance can serve every call.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();
    /**
     * Selects the address branch in matchesHostname: only a host this pattern matches in full is
     * compared against address entries.
     */
    public static final Pattern emptyPattern = Pattern.compile("");

    /**
     * Collects the string values of the subject alternative name entries whose numeric type equals
     * type. Each entry is a list of type then value. Entries that are null or shorter than two
     * items, and null values, are skipped. The result is a new list, or an immutable empty list
     * when there are no names or parsing fails.
     */
    public static List getSubjectAltNames(X509Certificate certificate, int type)
    {
        ArrayList names = new ArrayList();
        try
        {
            Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null)
            {
                return Collections.emptyList();
            }
            for (List entry : (Collection<List>) subjectAlternativeNames)
            {
                if (entry != null && entry.size() >= 2)
                {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType == null || entryType.intValue() != type)
                    {
                        continue;
                    }
                    String name = (String) entry.get(1);
                    if (name != null)
                    {
                        names.add(name);
                    }
                }
            }
            return names;
        }
        catch (CertificateParsingException e)
        {
            // A certificate whose names can't be parsed is treated as having none, so the caller
            // falls through to the subject or fails.
            return Collections.emptyList();
        }
    }

    /**
     * Returns true on the first match. An address host is only compared with address entries, with
     * no wildcard and no subject fallback. A DNS host is compared with every dNSName, and the
     * subject value is only used when no dNSName exists.
     */
    public static boolean matchesHostname(String host, X509Certificate certificate)
    {
        if (emptyPattern.matcher(host).matches())
        {
            // Subject alternative names of type 7 (iPAddress)
            List addresses = getSubjectAltNames(certificate, 7);
            int size = addresses.size();
            for (int i = 0; i < size; i++)
            {
                // This is a plain case-insensitive string comparison; address text must be written
                // the same way in the certificate to match.
                if (host.equalsIgnoreCase((String) addresses.get(i)))
                {
                    return true;
                }
            }
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device locale. This step is required
        // because matchesDomainName lowercases only the pattern.
        String normalizedHost = host.toLowerCase(Locale.US);
        // Subject alternative names of type 2 (dNSName)
        List dnsNames = getSubjectAltNames(certificate, 2);
        int size = dnsNames.size();
        boolean hasDnsName = false;
        for (int i = 0; i < size; i++)
        {
            if (matchesDomainName(normalizedHost, (String) dnsNames.get(i)))
            {
                return true;
            }
            // Set after any non-matching name, so a certificate with at least one DNS name never
            // falls back to its subject.
            hasDnsName = true;
        }
        if (!hasDnsName)
        {
            // Without DNS names, fall back to an attribute value of the subject distinguished name.
            X500Principal subjectPrincipal = certificate.getSubjectX500Principal();
            // The cursor fields are reset and chars is loaded from a fresh toCharArray copy,
            // because the parsing below rewrites chars in place as it decodes escapes.
            DnReader parser = new DnReader(subjectPrincipal);
            parser.pos = 0;
            parser.beg = 0;
            parser.end = 0;
            parser.cur = 0;
            String dn = (String) parser.dn;
            parser.chars = dn.toCharArray();
            // A null type means there is nothing to read, and the search ends with a null value.
            String attributeType = parser.nextAttributeType();
            String attributeValue;
            search:
            {
                if (attributeType != null)
                {
                    // Each pass reads one attribute value, checks its type, then steps past the
                    // separator to the next type; reaching the end of input exits with no value.
                    while (true)
                    {
                        int pos = parser.pos;
                        int length = parser.length;
                        if (pos == length)
                        {
                            break;
                        }
                        char first = ((char[]) parser.chars)[pos];
                        if (first == '"')
                        {
                            // Quoted value: beg and end start just after the opening quote, and
                            // decoded characters are written at end, which never runs ahead of
                            // pos.
                            pos++;
                            parser.pos = pos;
                            parser.beg = pos;
                            parser.end = pos;
                            while (true)
                            {
                                int index = parser.pos;
                                if (index == length)
                                {
                                    throw new IllegalStateException("Unexpected end of DN: ".concat(dn));
                                }
                                char[] chars = (char[]) parser.chars;
                                char ch = chars[index];
                                // At the closing quote, the spaces after it are skipped and the
                                // value is the text between the quotes, escapes already decoded.
                                if (ch == '"')
                                {
                                    index++;
                                    parser.pos = index;
                                    while (true)
                                    {
                                        int skip = parser.pos;
                                        if (skip >= length || ((char[]) parser.chars)[skip] != ' ')
                                        {
                                            break;
                                        }
                                        skip++;
                                        parser.pos = skip;
                                    }
                                    int beg = parser.beg;
                                    attributeValue = new String((char[]) parser.chars, beg, parser.end - beg);
                                    break;
                                }
                                // readEscaped decodes a backslash sequence into one character,
                                // written at end so the buffer compacts as it goes.
                                if (ch == '\\')
                                {
                                    chars[parser.end] = parser.readEscaped();
                                } else
                                {
                                    chars[parser.end] = ch;
                                }
                                parser.pos++;
                                parser.end++;
                            }
                        } else
                        if (first == '#')
                        {
                            // A hex value needs at least four characters after the '#' before the
                            // end of input, or the DN is rejected.
                            if (pos + 4 >= length)
                            {
                                throw new IllegalStateException("Unexpected end of DN: ".concat(dn));
                            }
                            parser.beg = pos;
                            pos++;
                            parser.pos = pos;
                            while (true)
                            {
                                int index = parser.pos;
                                if (index != length)
                                {
                                    char[] chars = (char[]) parser.chars;
                                    int ch = chars[index];
                                    // The hex run stops at a separator, at the end, or at a space;
                                    // a space also skips any spaces after it. Uppercase A to F are
                                    // lowercased in place, so the value text comes out in
                                    // lowercase.
                                    if (ch != '+' && ch != ',' && ch != ';')
                                    {
                                        if (ch == ' ')
                                        {
                                            parser.end = index;
                                            index++;
                                            parser.pos = index;
                                            while (true)
                                            {
                                                int skip = parser.pos;
                                                if (skip >= length || ((char[]) parser.chars)[skip] != ' ')
                                                {
                                                    break;
                                                }
                                                skip++;
                                                parser.pos = skip;
                                            }
                                            break;
                                        }
                                        if (ch >= 'A' && ch <= 'F')
                                        {
                                            ch += 32;
                                            chars[index] = (char) ch;
                                        }
                                        index++;
                                        parser.pos = index;
                                        continue;
                                    }
                                }
                                parser.end = index;
                                break;
                            }
                            int end = parser.end;
                            int beg = parser.beg;
                            int hexLength = end - beg;
                            // hexLength counts the '#', so an odd length means an even number of
                            // digits. For example "#0A0B" gives 5, so byteCount is 2, and pairs
                            // are read starting one and three places after the '#'.
                            if (hexLength < 5 || (hexLength & 1) == 0)
                            {
                                throw new IllegalStateException("Unexpected end of DN: ".concat(dn));
                            }
                            int byteCount = hexLength / 2;
                            byte[] bytes = new byte[byteCount];
                            beg++;
                            for (int k = 0; k < byteCount; k++)
                            {
                                bytes[k] = (byte) parser.readHexByte(beg);
                                beg += 2;
                            }
                            // The attribute value here is the lowercased hex text itself, '#'
                            // included.
                            attributeValue = new String((char[]) parser.chars, parser.beg, hexLength);
                        } else
                        if (first != '+' && first != ',' && first != ';')
                        {
                            // Unquoted value: characters are copied to end, escapes are decoded,
                            // and the value stops at '+', ',' or ';' or at the end.
                            parser.beg = pos;
                            parser.end = pos;
                            while (true)
                            {
                                int index = parser.pos;
                                if (index >= length)
                                {
                                    int beg = parser.beg;
                                    attributeValue = new String((char[]) parser.chars, beg, parser.end - beg);
                                    break;
                                }
                                char[] chars = (char[]) parser.chars;
                                char ch = chars[index];
                                if (ch != ' ')
                                {
                                    if (ch != ';')
                                    {
                                        if (ch == '\\')
                                        {
                                            chars[parser.end++] = parser.readEscaped();
                                            parser.pos++;
                                            continue;
                                        }
                                        if (ch != '+' && ch != ',')
                                        {
                                            chars[parser.end++] = ch;
                                            index++;
                                            parser.pos = index;
                                            continue;
                                        }
                                    }
                                    int beg = parser.beg;
                                    attributeValue = new String(chars, beg, parser.end - beg);
                                    break;
                                }
                                // A space is kept for now while cur remembers where the value
                                // ended before it. If only spaces follow before a separator or the
                                // end, the value is cut at cur. For example, in "a b ,O=x" the
                                // inner space is kept and the trailing one dropped, giving "a b".
                                int end = parser.end;
                                parser.cur = end;
                                index++;
                                parser.pos = index;
                                parser.end = end + 1;
                                chars[end] = ' ';
                                int skip;
                                while (true)
                                {
                                    skip = parser.pos;
                                    if (skip >= length)
                                    {
                                        break;
                                    }
                                    char[] current = (char[]) parser.chars;
                                    if (current[skip] != ' ')
                                    {
                                        break;
                                    }
                                    current[parser.end++] = ' ';
                                    skip++;
                                    parser.pos = skip;
                                }
                                char following;
                                if (skip == length || (following = ((char[]) parser.chars)[skip]) == ',' || following == '+' || following == ';')
                                {
                                    int beg = parser.beg;
                                    attributeValue = new String((char[]) parser.chars, beg, parser.cur - beg);
                                    break;
                                }
                            }
                        } else
                        {
                            // A separator right where a value should start gives an empty value.
                            attributeValue = "";
                        }
                        // Only when attributeType equals the compared constant, ignoring case,
                        // does the search stop with this value; any other type goes on to the next
                        // pair.
                        if ("".equalsIgnoreCase(attributeType))
                        {
                            break search;
                        }
                        int next = parser.pos;
                        if (next >= length)
                        {
                            break;
                        }
                        char separator = ((char[]) parser.chars)[next];
                        // After a value, only ',', ';', '+' or the end of input may follow;
                        // anything else throws IllegalStateException.
                        if (separator != ',' && separator != ';' && separator != '+')
                        {
                            throw new IllegalStateException("Malformed DN: ".concat(dn));
                        }
                        next++;
                        parser.pos = next;
                        attributeType = parser.nextAttributeType();
                        if (attributeType == null)
                        {
                            throw new IllegalStateException("Malformed DN: ".concat(dn));
                        }
                    }
                }
                // Reached only when the input ends without a matching type, so the subject gives
                // no name and the result is false.
                attributeValue = null;
            }
            if (attributeValue != null)
            {
                return matchesDomainName(normalizedHost, attributeValue);
            }
        }
        return false;
    }

    /**
     * Compares a host with a certificate name. Null or empty values, a leading dot, or a trailing
     * ".." on either side make it return false.
     */
    public static boolean matchesDomainName(String hostname, String pattern)
    {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..") || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith(".."))
        {
            return false;
        }
        // Both sides get a trailing dot when they lack one, so "a.b" and "a.b." compare equal.
        String absoluteHost = hostname;
        if (!hostname.endsWith("."))
        {
            absoluteHost = hostname + '.';
        }
        String absolutePattern = pattern;
        if (!pattern.endsWith("."))
        {
            absolutePattern = pattern + '.';
        }
        // Only the pattern is lowercased here; the host must already be lowercase.
        absolutePattern = absolutePattern.toLowerCase(Locale.US);
        if (!absolutePattern.contains("*"))
        {
            return absoluteHost.equals(absolutePattern);
        }
        // A wildcard is accepted only as the whole leftmost label, "*." followed by no other '*';
        // a '*' anywhere else makes the method return false.
        if (absolutePattern.startsWith("*.") && absolutePattern.indexOf('*', 1) == -1)
        {
            // A host shorter than the pattern can't fill the wildcard label.
            if (absoluteHost.length() < absolutePattern.length())
            {
                return false;
            }
            // A pattern of "*." alone would match every single-label host, so it is refused.
            if ("*.".equals(absolutePattern))
            {
                return false;
            }
            // The wildcard covers exactly one label. For pattern "*.b.c" and host "a.b.c", the
            // suffix ".b.c." leaves a prefix of length 1 with no dot, so it matches. For "x.a.b.c"
            // the prefix "x.a" has a dot at index 1, so it doesn't.
            String suffix = absolutePattern.substring(1);
            if (!absoluteHost.endsWith(suffix))
            {
                return false;
            }
            int prefixLength = absoluteHost.length() - suffix.length();
            return prefixLength <= 0 || absoluteHost.lastIndexOf('.', prefixLength - 1) == -1;
        } else
        {
            return false;
        }
    }

    /**
     * The first peer certificate is the peer's own. An SSLException while fetching the
     * certificates, including an unverified peer, gives false.
     */
    @Override
    public final boolean verify(String host, SSLSession session)
    {
        try
        {
            return matchesHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        }
        catch (SSLException e)
        {
            return false;
        }
    }

}
