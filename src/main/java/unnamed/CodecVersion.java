/*
 * Wraps a version string plus a kind number that only toString reads. parse builds a kind-1 value
 * from a profile and a level taken from the scanner, and writeTo hands the text to a QueryWriter.
 */
package unnamed;

public final class CodecVersion implements Encodable {

    public final String text;
    /**
     * Not final, unlike text, so the kind can change after construction.
     */
    public int kind;

    public CodecVersion(final String kindText, final int keyKind) {
        this.kind = keyKind;
        this.text = kindText;
    }

    public CodecVersion() {
        this("auto_increment", 0);
    }

    public static CodecVersion parse(final ByteScanner data) {
        data.G(2);
        int header = data.u();
        int profile = header >> 1;
        // The level puts the low bit of the first value above the five bits taken from the second.
        // For example, a first value of 9 and a second of 64 give profile 9 >> 1 = 4 and level (64
        // >> 3 & 31) | (1 << 5) = 8 | 32 = 40.
        int level = data.u() >> 3 & 31 | (header & 1) << 5;
        String prefix = "";
        // Profiles 4, 5, 7, 8 and 9 go on to build a version. Profile 6 and every other value make
        // parse return null.
        switch (profile) {
            case 4:
            case 5:
            case 7:
                prefix = "";
                break;
            case 6:
            default:
                return null;
            case 8:
                prefix = "";
                break;
            case 9:
                prefix = "";
        }
        // The ".0" form pads levels below 10 to two digits, so level 7 gives ".07" and level 40
        // gives ".40".
        final String mVersionName = prefix + ".0" + profile + ((level >= 10) ? "." : ".0") + level;
        return new CodecVersion(mVersionName, 1);
    }

    @Override
    public void writeTo(QueryWriter oz) {
        oz.write(this.text, false);
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public String toString() {
        // Only kind 2 prints as the text in angle brackets. Any other kind uses Object's default
        // toString.
        switch (this.kind) {
            case 2:
                return "<" + this.text + '>';
            default:
                return super.toString();
        }
    }

}
