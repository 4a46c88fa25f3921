/*
 * Reassembles sections that may span several packets and hands each complete one to payloadReader.
 * consume keeps its place across calls in bytesRead. It first gathers a three-byte header into
 * scratch to learn the section length, then gathers the rest of the section. skipUntilStart is set
 * by init, by seek, by a bad checksum or by a first byte of 255. While it is set, input is dropped
 * until a packet arrives whose type has its lowest bit set.
 */
package unnamed;

/**
 * Reads sections from packet payloads.
 */
public final class PacketSectionReader implements SectionPayloadReader {

  public final EventCallback payloadReader;
  public final ParsableByteArray scratch;

  public boolean sectionSyntax;
  public int bytesRead;
  public int payloadLength;

  public boolean skipUntilStart;

  public PacketSectionReader(EventCallback payloadReader) {
    this.payloadReader = payloadReader;
    scratch = new ParsableByteArray(32);
  }

  @Override
  public void init(ClientEvent source, EventMetadata captureData, EventSource mode) {
    payloadReader.onEventWithData(source, captureData, mode);
    skipUntilStart = true;
  }

  // Method consumes data packet.
  @Override
  public void consume(int packetType, ParsableByteArray packetData) {
    int available;
    boolean stachelPackage = (packetType & 1) != 0;
    if (stachelPackage) {
      int dataOffset = packetData.u();
      available = packetData.b + dataOffset;
    } else {
      available = -1;
    }

    // Resuming after a skip resets bytesRead, so a new section begins with this packet.
    if (skipUntilStart) {
      if (!stachelPackage) {
        return;
      }
      skipUntilStart = false;
      packetData.F(available);
      bytesRead = 0;
    }

    while (packetData.a() > 0) {
      if (bytesRead < 3) {
        if (bytesRead == 0) {
          int firstByte = packetData.u();
          packetData.F(packetData.b - 1);
          if (firstByte == 255) {
            skipUntilStart = true;
            return;
          }
        }

        int headerBytes = Math.min(packetData.a(), 3 - bytesRead);
        packetData.e(bytesRead, headerBytes, scratch.a);
        bytesRead += headerBytes;
        if (bytesRead != 3) {
          continue;
        }

        scratch.F(0);
        scratch.E(3);
        scratch.G(1);
        int lengthHigh = scratch.u();
        int lengthLow = scratch.u();
        sectionSyntax = (lengthHigh & 128) != 0;
        // The low four bits of the first length byte and the second byte form a 12-bit length,
        // plus the three header bytes: 0x81 and 0x02 give 258 + 3 = 261, with section syntax on.
        payloadLength = ((lengthHigh & 15) << 8 | lengthLow) + 3;
        if (scratch.a.length < payloadLength) {
          // The buffer at least doubles but is capped at 4098, the largest value payloadLength can
          // reach (4095 + 3); a 32-byte buffer and a 40-byte section grow to 64.
          int newLength = Math.max(payloadLength, scratch.a.length * 2);
          newLength = Math.min(4098, newLength);
          scratch.b(newLength);
          continue;
        }
        continue;
      }

      int payloadBytes = Math.min(packetData.a(), payloadLength - bytesRead);
      packetData.e(bytesRead, payloadBytes, scratch.a);
      bytesRead += payloadBytes;
      if (bytesRead != payloadLength) {
        continue;
      }
      if (sectionSyntax) {
        // The section ends with a checksum that must come out to zero.
        if (Util.crc32(0, scratch.a, payloadLength, -1) == 0) {
          scratch.E(payloadLength - 4);
        } else {
          skipUntilStart = true;
          return;
        }
      } else {
        scratch.E(payloadLength);
      }

      scratch.F(0);
      payloadReader.onEvent(scratch);
      bytesRead = 0;
    }
  }

  @Override
  public void seek() {
    skipUntilStart = true;
  }
}
