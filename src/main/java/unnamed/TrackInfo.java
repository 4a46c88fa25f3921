package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * One track of a Matroska file as its TrackEntry element describes it. -1 marks a value the file
 * has not given; the element handler sets the defaults when the entry starts.
 */
public final class TrackInfo {

    public String codecId;
    public int number;
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public byte[] blockAddIdExtraData;
    public boolean hasContentEncryption;
    public byte[] sampleStrippedBytes;
    public TrackOutput.CryptoData encryptionInfo;
    public byte[] codecPrivate;

    // Video.
    public int width = -1;
    public int height = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int projectionType = -1;
    public float projectionPoseYaw;
    public float projectionPosePitch;
    public float projectionPoseRoll;
    public byte[] projectionData;
    public int stereoMode = -1;
    public boolean hasColorInfo;
    public int colorSpace = -1;
    public int colorTransfer = -1;
    public int colorRange = -1;
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public float primaryRChromaticityX = -1f;
    public float primaryRChromaticityY = -1f;
    public float primaryGChromaticityX = -1f;
    public float primaryGChromaticityY = -1f;
    public float primaryBChromaticityX = -1f;
    public float primaryBChromaticityY = -1f;
    public float whitePointChromaticityX = -1f;
    public float whitePointChromaticityY = -1f;
    public float maxMasteringLuminance = -1f;
    public float minMasteringLuminance = -1f;

    // Audio.
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public int sampleRate = 8000;
    public long codecDelayNs;
    public long seekPreRollNs;

    public boolean flagForced;
    public boolean flagDefault = true;
    public String language = "eng";

    /** Where the track's samples go, once the extractor has made its output. */
    public TrackOutput output;

    public TrackInfo() {
    }
}
