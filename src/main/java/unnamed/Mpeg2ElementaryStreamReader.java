/*
 * Parses an MPEG-2 video elementary stream. Each chunk passed to a() is first written whole to the
 * output track and then scanned for start codes. Until the format is known, bytes from the
 * sequence header (0xB3) through its extension (0xB5) are gathered to derive width, height, pixel
 * aspect ratio and frame duration, which are published once as the track format. Picture (0x00)
 * and sequence header codes close the pending sample and commit it with its time and keyframe
 * flag, and a GOP code (0xB8) marks a keyframe. f() must run before a(), and c() resets scanning
 * and timing state.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2ElementaryStreamReader implements wb0 {

	/**
	 * frame_rate_code values 1 to 8 map to indices 0 to 7 here.
	 */
	public static final double[] FRAME_RATES = {24000.0d / 1001, 24.0d, 25.0d, 30000.0d / 1001, 30.0d, 50.0d, 60000.0d / 1001, 60.0d};
	public final av0 sequenceHeaderBuffer;
	public final rl1 userDataBuffer;
	public final ByteScanner userDataScratch;
	public final t41 userDataReader;
	public final boolean[] prefixFlags;
	public String streamId;
	public rn2 output;
	public long pictureStartPos;
	public long frameDurationUs;
	public long currentTimeUs;
	public long pendingTimeUs;
	public long bytesRead;
	public boolean keyframeFlag;
	public boolean pendingPicture;
	public boolean sequenceStarted;
	public boolean formatKnown;

	public Mpeg2ElementaryStreamReader(t41 userDataReader) {
		this.userDataReader = userDataReader;
		this.prefixFlags = new boolean[4];
		av0 headerBuffer = new av0();
		headerBuffer.d = new byte[128];
		this.sequenceHeaderBuffer = headerBuffer;
		if (userDataReader != null) {
			this.userDataBuffer = new rl1(178);
			this.userDataScratch = new ByteScanner();
		} else {
			this.userDataBuffer = null;
			this.userDataScratch = null;
		}
		// Both times start at the same marker value that a() checks before committing a sample and
		// before deriving the next time.
		this.pendingTimeUs = -9223372036854775807L;
		this.currentTimeUs = -9223372036854775807L;
	}

	@Override
	public final void d() {
	}

	@Override
	public final void e(int flags, long timeUs) {
		// The time is held until the next picture or sequence start code claims it.
		this.pendingTimeUs = timeUs;
	}

	@Override
	public final void f(rh0 extractorOutput, np2 idGenerator) {
		idGenerator.a();
		idGenerator.b();
		// streamId must be set before the first header completes, because the format code reads it
		// at that point.
		this.streamId = idGenerator.e;
		idGenerator.b();
		this.output = extractorOutput.v(idGenerator.d, 2);
		t41 reader = this.userDataReader;
		if (reader != null) {
			reader.p(extractorOutput, idGenerator);
		}
	}

	@Override
	public final void a(ByteScanner data) {
		Assertions.checkStateNotNull(this.output);
		int offset = data.b;
		int limit = data.c;
		byte[] dataArray = data.a;
		// Counted before scanning, so it covers the whole chunk up to limit; sample sizes are
		// measured from this running total.
		this.bytesRead += data.a();
		this.output.d(data.a(), data);
		while (true) {
			int startCodeOffset = cq2.t(dataArray, offset, limit, this.prefixFlags);
			av0 headerBuffer = this.sequenceHeaderBuffer;
			rl1 userData = this.userDataBuffer;
			if (startCodeOffset == limit) {
				// No further start code: hand the remaining bytes to the buffers
				if (!this.formatKnown) {
					headerBuffer.a(offset, limit, dataArray);
				}
				if (userData != null) {
					userData.a(offset, limit, dataArray);
				}
				return;
			}
			int startCodeValue = dataArray[startCodeOffset + 3] & 255;
			int lengthToStartCode = startCodeOffset - offset;
			if (!this.formatKnown) {
				if (lengthToStartCode > 0) {
					headerBuffer.a(offset, startCodeOffset, dataArray);
				}
				// A negative distance means the start code began in an earlier chunk, so bytes
				// already buffered past it are taken back.
				int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
				if (headerBuffer.a) {
					int newLength = headerBuffer.b - bytesAlreadyPassed;
					headerBuffer.b = newLength;
					int extensionOffset = headerBuffer.c;
					// The header is finished once the extension has been seen or the next code is
					// not an extension. Otherwise the extension's offset is recorded and gathering
					// continues.
					if (extensionOffset != 0 || startCodeValue != 181) {
						headerBuffer.a = false;
						String id = this.streamId;
						id.getClass();
						byte[] header = Arrays.copyOf(headerBuffer.d, headerBuffer.b);
						// Width and height are 12 bits each: bytes 0x2D, 0x01, 0xE0 give width
						// 0x2D0 = 720 and height 0x1E0 = 480.
						int widthHigh = (header[4] & 255) << 4;
						byte mixed = header[5];
						int width = widthHigh | ((mixed & 255) >> 4);
						int height = ((mixed & 15) << 8) | (header[6] & 255);
						int aspectRatioCode = (header[7] & 240) >> 4;
						// For 720x480: code 3 (16:9) gives 480*16 / (720*9) ≈ 1.185, code 2 (4:3)
						// gives 1920 / 2160 ≈ 0.889, and codes other than 2, 3 and 4 give 1.
						float f = aspectRatioCode != 2 ? aspectRatioCode != 3 ? aspectRatioCode != 4 ? 1.0f : (float) (height * 121) / (width * 100) : (float) (height * 16) / (width * 9) : ((float) (height * 4)) / (3 * width);
						vm0 formatBuilder = new vm0();
						formatBuilder.a = id;
						formatBuilder.k = "video/mpeg2";
						formatBuilder.p = width;
						formatBuilder.q = height;
						formatBuilder.t = f;
						formatBuilder.m = Collections.singletonList(header);
						wm0 format = new wm0(formatBuilder);
						// Code 0 or a code above 8 leaves the duration at 0. Code 4 is 30000/1001
						// ≈ 29.97 fps, so 1,000,000 / 29.97 ≈ 33,366 µs; extension factors 2/1
						// double the rate and give 16,683 µs.
						int frameRateCode = (header[7] & 15) - 1;
						Long frameDuration = 0L;
						if (frameRateCode >= 0) {
							double[] frameRates = FRAME_RATES;
							if (frameRateCode < frameRates.length) {
								double frameRate = frameRates[frameRateCode];
								byte extension = header[extensionOffset + 9];
								int numerator = ((extension & 96) >> 5) + 1;
								int denominator = (extension & 31) + 1;
								if (numerator != denominator) {
									frameRate *= (double) numerator / denominator;
								}
								frameDuration = Long.valueOf((long) (1000000.0d / frameRate));
							}
						}
						Pair formatAndDuration = Pair.create(format, frameDuration);
						this.output.f((wm0) formatAndDuration.first);
						this.frameDurationUs = ((Long) formatAndDuration.second).longValue();
						this.formatKnown = true;
					} else {
						// The extension's offset is recorded and the same three av0.e bytes are
						// appended as after a sequence header.
						headerBuffer.c = newLength;
						headerBuffer.a(0, 3, av0.e);
					}
				} else {
					if (startCodeValue == 179) {
						headerBuffer.a = true;
					}
					headerBuffer.a(0, 3, av0.e);
				}
			}
			if (userData != null) {
				int bytesAlreadyPassed;
				if (lengthToStartCode > 0) {
					userData.a(offset, startCodeOffset, dataArray);
					bytesAlreadyPassed = 0;
				} else {
					bytesAlreadyPassed = -lengthToStartCode;
				}
				// When b reports a finished unit, cq2.J gives the length placed in the scratch
				// scanner, and the unit goes to the user data reader with the current picture
				// time.
				if (userData.b(bytesAlreadyPassed)) {
					int unescapedLength = cq2.J(userData.e, userData.d);
					int version = ks2.a;
					this.userDataScratch.D(unescapedLength, userData.d);
					this.userDataReader.m(this.currentTimeUs, this.userDataScratch);
				}
				if (startCodeValue == 178 && data.a[startCodeOffset + 2] == 1) {
					userData.d(startCodeValue);
				}
			}
			// Sample size is bytesRead minus pictureStartPos minus the trailing bytes. Example:
			// start at 1,000, bytesRead 5,000 and the code 200 bytes before the end give 3,800
			// bytes, with 200 as the offset argument. A sample is committed only with a picture
			// pending, a known format and a known time.
			if (startCodeValue == 0 || startCodeValue == 179) {
				int bytesFromStartCode = limit - startCodeOffset;
				if (this.pendingPicture && this.formatKnown) {
					long sampleTimeUs = this.currentTimeUs;
					if (sampleTimeUs != -9223372036854775807L) {
						this.output.a(sampleTimeUs, this.keyframeFlag ? 1 : 0, ((int) (this.bytesRead - this.pictureStartPos)) - bytesFromStartCode, bytesFromStartCode, null);
					}
				}
				// A new sample starts at this start code. Its time is the pending time if one is
				// set, otherwise the previous time plus the frame duration, e.g. 100,000 + 33,366
				// = 133,366.
				if (!this.sequenceStarted || this.pendingPicture) {
					this.pictureStartPos = this.bytesRead - bytesFromStartCode;
					long nextTimeUs = this.pendingTimeUs;
					if (nextTimeUs == -9223372036854775807L) {
						long previousTimeUs = this.currentTimeUs;
						nextTimeUs = previousTimeUs != -9223372036854775807L ? previousTimeUs + this.frameDurationUs : -9223372036854775807L;
					}
					this.currentTimeUs = nextTimeUs;
					this.keyframeFlag = false;
					this.pendingTimeUs = -9223372036854775807L;
					this.sequenceStarted = true;
				}
				// A sequence header leaves no picture pending, so the next picture code keeps
				// pictureStartPos and the header bytes become part of that picture's sample.
				this.pendingPicture = startCodeValue == 0;
			} else if (startCodeValue == 184) {
				this.keyframeFlag = true;
			}
			// Scanning resumes after the three-byte prefix of the code just handled.
			offset = startCodeOffset + 3;
		}
	}

	@Override
	public final void c() {
		// formatKnown and frameDurationUs are not cleared, so after a reset the format is not
		// derived again.
		cq2.n(this.prefixFlags);
		av0 headerBuffer = this.sequenceHeaderBuffer;
		headerBuffer.a = false;
		headerBuffer.b = 0;
		headerBuffer.c = 0;
		rl1 userData = this.userDataBuffer;
		if (userData != null) {
			userData.c();
		}
		this.bytesRead = 0L;
		this.sequenceStarted = false;
		this.pendingTimeUs = -9223372036854775807L;
		this.currentTimeUs = -9223372036854775807L;
	}
}
