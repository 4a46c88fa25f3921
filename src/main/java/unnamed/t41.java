package unnamed;

/**
 * The reader of the closed captions that an MPEG-2 video stream carries in its user data (ATSC
 * A/53): p makes the CEA-608 caption track, m hands it the caption bytes (cc_data) of one user
 * data payload that starts with the user data start code, the "GA94" identifier and type code 3.
 */
public final class t41 {
    public rn2 output;

    public final void p(rh0 extractorOutput, np2 idGenerator) {
        idGenerator.a();
        idGenerator.b();
        // Track type 3 is text.
        output = extractorOutput.v(idGenerator.d, 3);
        vm0 formatBuilder = new vm0();
        formatBuilder.a = idGenerator.e;
        formatBuilder.k = "application/cea-608";
        output.f(new wm0(formatBuilder));
    }

    public final void m(long timeUs, at1 payload) {
        if (payload.a() < 9) {
            return;
        }
        int startCode = payload.g();
        int identifier = payload.g();
        int typeCode = payload.u();
        if (startCode != 0x1B2 || identifier != 0x47413934 || typeCode != 3) {
            return;
        }
        int flags = payload.u();
        // Only a payload with process_cc_data_flag set carries captions; em_data is skipped.
        if ((flags & 0x40) == 0) {
            return;
        }
        payload.G(1);
        // Each caption construct is 3 bytes.
        int length = (flags & 0x1F) * 3;
        output.d(length, payload);
        if (timeUs != -9223372036854775807L) {
            output.a(timeUs, 1, length, 0, null);
        }
    }
}
