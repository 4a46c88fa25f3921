/*
 * Acts as a multi-purpose adapter: one class implements many unrelated interfaces, and each
 * instance holds an integer kind and a single delegate object whose runtime type the chosen
 * constructor fixes. Most methods cast delegate to the type they need and forward to it, so only
 * the methods matching how an instance was built can run without a ClassCastException. The larger
 * routines combine child media loaders by their earliest timestamp, parse Matroska block and
 * element data into a parser's shared state, write protobuf fields through an output linked back
 * to this object, and assemble prepared track groups.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.cms.AuthenticatedData;
import org.spongycastle.asn1.pkcs.MacData;
import org.spongycastle.asn1.pkcs.PKCS12PBEParams;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.DigestInfo;
import org.spongycastle.cms.CMSAuthenticatedData;
import org.spongycastle.jcajce.util.JcaJceHelper;
import org.spongycastle.jcajce.util.JcaJceUtils;
import org.spongycastle.operator.DigestCalculator;
import org.spongycastle.operator.DigestCalculatorProvider;
import org.spongycastle.operator.MacCalculator;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.jcajce.util.DefaultJcaJceHelper;
import org.spongycastle.pkcs.PKCS12MacCalculatorBuilder;
import org.spongycastle.pkcs.PKCSException;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Each interface method assumes delegate has its matching type; the constructor used, not kind,
 * decides which methods work.
 */
public final class TaggedDelegate implements Asn1SetHolder, AndroidMarketAppStore, SequenceLoader, ContentInfoBuilder, WindowInsetsListener<WindowInsetsWrapper>, AnalyticsEventListener, DrmEventListener, ObjectWriter, DownloadServiceProxy, LoaderCallback, ViewModelFactory, DigestCalculatorProvider, InputStreamSource {
   /**
    * Fallback message-info factory for the default constructor branch when the reflective lookup
    * fails; the static block creates it before any constructor can run.
    */
   public static final MessageInfoFactories defaultFactory;
   /**
    * Fixed at construction: each dedicated constructor sets a constant, and the two-argument one
    * passes it through. Of the methods here only write reads it, to choose between the kind-14
    * branch and the field-serializing branch.
    */
   public final int kind;
   /**
    * The one wrapped object, whose type depends on construction: a SequenceLoader[] for the
    * loader-combining methods, a MatroskaParser for the parsing methods, a ProtoOutput, Messenger,
    * File, ContentInfo.Builder and others. No method here reassigns it after construction.
    */
   public Object delegate;
   /**
    * Starts null, so the first onApplyWindowInsets call with non-null insets always counts as a
    * change.
    */
   public WindowInsetsWrapper lastInsets;
   /**
    * True when the last applied insets had a positive top inset; only onApplyWindowInsets writes
    * it.
    */
   public boolean drawStatusBarBackground;

   /**
    * Kind picks a default delegate: 2 an empty copy-on-write list, 15 a shared instance, 16 a
    * backend chosen by platform, 18 a buffer built with 5, 23 a weak-keyed set, and 27 none,
    * leaving delegate null. Every other kind gets the composite protobuf message-info factory.
    */
   public TaggedDelegate(int kind) {
      this.kind = kind;
      switch(kind) {
         case 2:
            this.delegate = new CopyOnWriteArrayList();
            break;
         case 15:
            this.delegate = MultiTypeFactory.sharedInstance;
            break;
         case 16:
            // The platform flag is checked once, here, so the backend does not change later.
            if (PlatformInfo.current.modern) {
               this.delegate = new ModernBackend();
            } else {
               this.delegate = new LegacyBackend();
            }
            break;
         case 18:
            this.delegate = new BoundedBuffer(5);
            break;
         case 23:
            // WeakHashMap holds its keys weakly, so elements vanish from this set once nothing
            // else strongly references them.
            this.delegate = Collections.newSetFromMap(new WeakHashMap());
            break;
         case 27:
            break;
         default:
            InfoFactory descriptorInfoFactory;
            try {
               // Looked up by reflection so construction works without that class; any exception,
               // whether from a missing class, a missing method or getInstance itself, falls back
               // to defaultFactory.
               descriptorInfoFactory = (InfoFactory)Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke((Object)null);
            } catch (Exception e) {
               descriptorInfoFactory = defaultFactory;
            }

            InfoFactory[] factories = new InfoFactory[]{MessageInfoFactories.GENERATED, descriptorInfoFactory};
            CompositeMessageInfoFactory messageInfoFactory = new CompositeMessageInfoFactory(factories);
            Charset charset = ProtoInternal.CHARSET;
            this.delegate = messageInfoFactory;
      }

   }

   /**
    * Stores any delegate under any kind with no check, so the caller must pair them with the
    * methods it will call; the loader-combining methods, for instance, need a SequenceLoader[]
    * here.
    */
   public TaggedDelegate(int kind, Object delegate) {
      this.kind = kind;
      this.delegate = delegate;
   }

   /**
    * Kind 13 wraps the handler in a TaskExecutor built with 0 as its first argument.
    */
   public TaggedDelegate(Handler handler) {
      this.kind = 13;
      this.delegate = new TaskExecutor(0, handler);
   }

   /**
    * Kind 8: the platform builder created here is what setFlags, setLinkUri, setExtras and build
    * act on.
    */
   public TaggedDelegate(ClipData data, int flags) {
      this.kind = 8;
      this.delegate = PlatformApiHelper.newContentInfoBuilder(data, flags);
   }

   /**
    * Kind 5: the delegate is the fixed-name settings file inside the directory held in
    * fileSystem.httpClient, read later by readCachedSettings.
    */
   public TaggedDelegate(CrashlyticsFileSystem fileSystem) {
      this.kind = 5;
      this.delegate = new File((File)fileSystem.httpClient, "com.crashlytics.settings.json");
   }

   /**
    * Kind 6: rejects a null output, then sets output.wrapper to this object, a two-way link that
    * writeGroup relies on.
    */
   public TaggedDelegate(ProtoOutput output) {
      this.kind = 6;
      ProtoChecks.checkNotNull(output, "output");
      this.delegate = output;
      output.wrapper = this;
   }

   /**
    * Kind 20: rejects a null array; getInitializer later scans it in order.
    */
   public TaggedDelegate(InitializerEntry[] initializers) {
      this.kind = 20;
      ParameterChecks.checkNotNullParameter(initializers, "initializers");
      this.delegate = initializers;
   }

   /**
    * Advances the combined loaders in repeated passes. Each pass takes the overall earliest next
    * timestamp and advances every child whose own next timestamp equals it, or is a real timestamp
    * no later than timeMillis. Passes stop when one advances nothing or all children report
    * Long.MIN_VALUE; the result is true if any pass advanced a child. Example: children at 100,
    * 300 and Long.MIN_VALUE with timeMillis 200: a pass advances only the child at 100.
    */
   @Override
   public boolean advanceTo(long timeMillis) {
      boolean advanced = false;

      while(true) {
         long minNextTimeMs = this.getMinNextTimestamp();
         if (minNextTimeMs == Long.MIN_VALUE) {
            return advanced;
         }

         boolean advancedOnce = false;
         // A child reporting Long.MIN_VALUE is never picked, since the overall minimum is never
         // that value past the check above.
         for (SequenceLoader period : (SequenceLoader[])this.delegate) {
            long nextTimeMs = period.getMinNextTimestamp();
            if (nextTimeMs == minNextTimeMs || nextTimeMs != Long.MIN_VALUE && nextTimeMs <= timeMillis) {
               advancedOnce |= period.advanceTo(timeMillis);
            }
         }

         advanced |= advancedOnce;
         // Stopping after a pass that advances nothing keeps the loop from spinning when the
         // earliest child will not move.
         if (!advancedOnce) {
            return advanced;
         }
      }
   }

   /**
    * These download-service methods, and the others below taking the same cast, forward unchanged
    * to the DownloadServiceProxy delegate.
    */
   @Override
   public byte byteAt(int index) {
      return ((DownloadServiceProxy)this.delegate).byteAt(index);
   }

   @Override
   public void cleanup() {
      ((DownloadServiceProxy)this.delegate).cleanup();
   }

   /**
    * The built platform ContentInfo is wrapped twice, first in ContentInfoImpl and then in
    * ContentInfoWrapper.
    */
   @Override
   public ContentInfoWrapper build() {
      return new ContentInfoWrapper(new ContentInfoImpl(((ContentInfo.Builder)this.delegate).build()));
   }

   /**
    * Returns true at the first child with pending items; an empty array gives false.
    */
   @Override
   public boolean hasPendingItems() {
      for (SequenceLoader period : (SequenceLoader[])this.delegate) {
         if (period.hasPendingItems()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void maybeLogAppEvent(Bundle bundle) {
      // The delegate must be the concrete EventConnectorImpl, because its api client is used as
      // the runner below.
      EventConnectorImpl connector = (EventConnectorImpl)((EventConnector)this.delegate);
      // Nothing is logged when origin "clx" or event "_ae" appears on the exclusion lists.
      if (!EventRules.EXCLUDED_ORIGINS.contains("clx") && !EventRules.EXCLUDED_EVENTS.contains("_ae")) {
         // Skip the event when it carries any of the excluded parameters.
         Iterator iterator = EventRules.EXCLUDED_PARAMS.iterator();
         while (iterator.hasNext()) {
            if (bundle.containsKey((String)iterator.next())) {
               return;
            }
         }

         // This changes the caller's own bundle, so the "_r" entry stays in it after the call.
         bundle.putLong("_r", 1L);
         AdSessionRunner sessionRunner = (AdSessionRunner)connector.api.client;
         // The task gets a null timestamp with the fixed origin and event name, and is handed to
         // the runner's execute instead of running here.
         TimedEventTask task = new TimedEventTask(sessionRunner, (Long)null, "clx", "_ae", bundle, true);
         sessionRunner.execute(task);
      }
   }

   /**
    * The structure's content is parsed as AuthenticatedData to reach its attributes; data with no
    * authenticated attributes yields null.
    */
   @Override
   public ASN1Set toAsn1Set() {
      // The authenticated attributes as the structure holds them.
      return AuthenticatedData.getInstance(((CMSAuthenticatedData)this.delegate).toASN1Structure().getContent()).getAuthAttrs();
   }

   /**
    * setFlags, setLinkUri and setExtras all change the same builder, so calls made before build
    * show in its result.
    */
   @Override
   public void setFlags(int flags) {
      PlatformApiHelper.setContentInfoFlags((ContentInfo.Builder)this.delegate, flags);
   }

   @Override
   public boolean isReady() {
      return ((DownloadServiceProxy)this.delegate).isReady();
   }

   /**
    * Every child is sought to the same position, in array order.
    */
   @Override
   public void seekTo(long timeUs) {
      for (SequenceLoader child : (SequenceLoader[])this.delegate) {
         child.seekTo(timeUs);
      }

   }

   @Override
   public boolean isEmpty() {
      return ((DownloadServiceProxy)this.delegate).isEmpty();
   }

   @Override
   public InputStream getInputStream() {
      return ((StreamProvider)this.delegate).getInputStream();
   }

   /**
    * Each DRM callback here, including onDrmKeysLoaded further down, makes the same call on the
    * delegate, whatever the window or period.
    */
   @Override
   public void onDrmKeysRestored(int windowIndex, ConnectionKey mediaPeriodId) {
      ((com.google.android.exoplayer2.drm.g)this.delegate).a.open();
   }

   @Override
   public void onDrmKeysRemoved(int windowIndex, ConnectionKey mediaPeriodId) {
      ((com.google.android.exoplayer2.drm.g)this.delegate).a.open();
   }

   @Override
   public void onDrmSessionManagerError(int windowIndex, ConnectionKey mediaPeriodId, Exception error) {
      ((com.google.android.exoplayer2.drm.g)this.delegate).a.open();
   }

   @Override
   public void release() {
      ((DownloadServiceProxy)this.delegate).release();
   }

   /**
    * Earliest next timestamp among children, ignoring those reporting Long.MIN_VALUE; if every
    * child does, or the array is empty, Long.MIN_VALUE comes back, which advanceTo reads as
    * nothing left. Example: {500, MIN, 200} gives 200, and {MIN, MIN} gives MIN.
    */
   @Override
   public long getMinNextTimestamp() {
      long minTimestampUs = Long.MAX_VALUE;

      for (SequenceLoader timeline : (SequenceLoader[])this.delegate) {
         long nextTimestamp = timeline.getMinNextTimestamp();
         if (nextTimestamp != Long.MIN_VALUE) {
            minTimestampUs = Math.min(minTimestampUs, nextTimestamp);
         }
      }

      // Long.MAX_VALUE here means no child gave a value, so it maps back to the Long.MIN_VALUE
      // sentinel.
      return minTimestampUs == Long.MAX_VALUE ? Long.MIN_VALUE : minTimestampUs;
   }

   /**
    * Same rule as getMinNextTimestamp: the smallest buffered position among children that report
    * one, so the result is a point every such child has buffered to, or Long.MIN_VALUE when none
    * report.
    */
   @Override
   public long getBufferedPosition() {
      long minPositionUs = Long.MAX_VALUE;

      for (SequenceLoader loader : (SequenceLoader[])this.delegate) {
         long bufferedPosition = loader.getBufferedPosition();
         if (bufferedPosition != Long.MIN_VALUE) {
            minPositionUs = Math.min(minPositionUs, bufferedPosition);
         }
      }

      return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
   }

   @Override
   public void setLinkUri(Uri linkUri) {
      PlatformApiHelper.setContentInfoLinkUri((ContentInfo.Builder)this.delegate, linkUri);
   }

   @Override
   public void setExtras(Bundle extras) {
      PlatformApiHelper.setContentInfoExtras((ContentInfo.Builder)this.delegate, extras);
   }

   @Override
   public boolean startDownload(String url, String path, int pathAsDirectory, FileDownloadHeader header, boolean isWifiRequired) {
      return ((DownloadServiceProxy)this.delegate).startDownload(url, path, pathAsDirectory, (FileDownloadHeader)header, isWifiRequired);
   }

   /**
    * Insets listener for the CoordinatorLayout held as delegate; it always returns the insets it
    * was given, unchanged.
    */
   @Override
   public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper originalInsets) {
      CoordinatorLayout parent = (CoordinatorLayout)this.delegate;
      // The layout keeps its last insets and status-bar flag privately, so this listener keeps
      // its own copies. Nothing is changed when the insets equal the last ones, which avoids
      // repeated layout passes.
      if (!Objects.equals(this.lastInsets, originalInsets)) {
         this.lastInsets = originalInsets;
         // A top inset of 63 pixels gives true; a top inset of 0 gives false.
         boolean isTopSet = originalInsets.getSystemWindowInsetTop() > 0;
         this.drawStatusBarBackground = isTopSet;
         // Drawing stays enabled whenever there is a top inset or a background; only with neither
         // is the layout marked as not drawing.
         parent.setWillNotDraw(!isTopSet && parent.getBackground() == null);
         InsetsImpl insets = originalInsets.impl;
         if (!insets.isConsumed()) {
            int childCount = parent.getChildCount();

            for(int i = 0; i < childCount; ++i) {
               View child = parent.getChildAt(i);
               WeakHashMap viewRegistry = ViewCompatHelper.viewRegistry;
               if (child.getFitsSystemWindows()
                       && ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior() != null && insets.isConsumed()) {
                  break;
               }
            }
         }

         // Layout is requested on every change of insets, consumed or not.
         parent.requestLayout();
      }

      return originalInsets;
   }

   /**
    * Builds PKCS#12 MAC data: a MAC calculator is made from the password, the data is streamed
    * through it, and the MAC is packaged with the salt and iteration count from the calculator's
    * algorithm parameters. Any failure while building or writing becomes a PKCSException whose
    * message starts with "unable to process data: ".
    */
   public MacData computeMacData(char[] password, byte[] data) throws PKCSException {
      MacCalculator calculator;
      try {
         calculator = ((PKCS12MacCalculatorBuilder)this.delegate).build(password);
         OutputStream outputStream = calculator.getOutputStream();
         outputStream.write(data);
         // Closing ends the input before getMac reads the result below.
         outputStream.close();
      } catch (Exception e) {
         throw new PKCSException(StringUtils.appendMessage(e, new StringBuilder("unable to process data: ")), e);
      }

      AlgorithmIdentifier digestAlgIdentifier = calculator.getAlgorithmIdentifier();
      DigestInfo digestInfo = new DigestInfo(((PKCS12MacCalculatorBuilder)this.delegate).getDigestAlgorithmIdentifier(), calculator.getMac());
      // The PBE parameters' IV bytes fill MacData's salt slot, and the iteration count, held as a
      // BigInteger, is narrowed by intValue, which keeps only its low 32 bits.
      PKCS12PBEParams pbeParams = PKCS12PBEParams.getInstance(digestAlgIdentifier.getParameters());
      return new MacData(digestInfo, pbeParams.getIV(), pbeParams.getIterations().intValue());
   }

   /**
    * Creates a digest calculator through the default JCA helper, trying first the standard name
    * derived from the identifier's OID and then the name listed in
    * DigestOperatorHelper.digestNames. Any security failure during setup becomes an
    * OperatorCreationException with "exception on setup: " and the cause.
    */
   @Override
   public DigestCalculator get(AlgorithmIdentifier identifier) throws OperatorCreationException {
      DigestSink digestSink;
      try {
         // The builder keeps its helper privately; nothing here sets it a provider, so its
         // helper is the default one.
         JcaJceHelper jcaHelper = new DefaultJcaJceHelper();
         Object digest;
         try {
            digest = jcaHelper.createDigest(JcaJceUtils.getDigestAlgName(identifier.getAlgorithm()));
         } catch (NoSuchAlgorithmException e) {
            // Fall back to the alternative algorithm name, if one is known.
            HashMap digestNames = DigestOperatorHelper.digestNames;
            // With no alternative name the original NoSuchAlgorithmException is rethrown, and the
            // outer catch wraps it, since it is a GeneralSecurityException.
            if (digestNames.get(identifier.getAlgorithm()) == null) {
               throw e;
            }

            digest = jcaHelper.createDigest((String)digestNames.get(identifier.getAlgorithm()));
         }

         // The digest goes into the sink that the returned calculator wraps together with the
         // identifier.
         digestSink = new DigestSink(2);
         digestSink.digest = digest;
      } catch (GeneralSecurityException e) {
         throw new OperatorCreationException("exception on setup: " + e, e);
      }

      return new SimpleDigestCalculator(identifier, digestSink, 1);
   }

   @Override
   public void init(Context context) {
      ((DownloadServiceProxy)this.delegate).init(context);
   }

   /**
    * Scans every initializer: each entry whose type equals the requested one has its factory
    * called, and the last such call decides the result, a BaseHolder being kept and anything else
    * giving null. With no match, or a last match returning something else, an
    * IllegalArgumentException naming the class is thrown.
    */
   @Override
   public BaseHolder getInitializer(Class type, CreationParams extras) {
      BaseHolder result = null;

      for (InitializerEntry initializer : (InitializerEntry[])this.delegate) {
         if (ParameterChecks.areEqual(initializer.type, type)) {
            Object invoke = initializer.factory.create(extras);
            result = invoke instanceof BaseHolder ? (BaseHolder)invoke : null;
         }
      }

      if (result == null) {
         throw new IllegalArgumentException("No initializer set for given class ".concat(type.getName()));
      } else {
         return result;
      }
   }

   /**
    * Reads binary element payloads for the Matroska parser held as delegate. Ids 161 and 163 carry
    * a block, parsed in stages recorded in the parser's blockState; the other handled ids copy the
    * payload into the current track or parser fields; any other id throws a malformed-container
    * exception.
    */
   public void readBlock(int id, int contentSize, SourceInput input) throws IOException {
      MatroskaParser blockReplace = (MatroskaParser)this.delegate;
      SparseArray tracks = blockReplace.tracks;
      if (id != 161 && id != 163) {
         if (id == 165) {
            // Additional data is taken only while a block is open at stage 2, and kept only for
            // additional id 4 on a VP9 track; otherwise the payload is skipped so the input stays
            // aligned.
            if (blockReplace.blockState != 2) {
               return;
            }

            TrackInfo track1 = (TrackInfo)tracks.get(blockReplace.blockTrackNumber);
            if (blockReplace.blockAdditionalId != 4 || !"V_VP9".equals(track1.codecId)) {
               input.skipFully(contentSize);
               return;
            }

            ParsableBytes additionalData = blockReplace.blockAdditionalData;
            // The shared buffer is reset to the payload size and filled from offset 0, replacing
            // earlier contents.
            additionalData.reset(contentSize);
            input.readFully(additionalData.data, 0, contentSize, false);
            return;
         }

         if (id == 16877) {
            // Each track-level id first checks that a track entry is open, passing the id for the
            // error.
            blockReplace.checkInTrackEntry(id);
            TrackInfo currentTrack = blockReplace.currentTrack;
            int addIdType = currentTrack.blockAddIdType;
            // Extra data is kept only when blockAddIdType, set earlier by handleIntegerElement,
            // holds one of these two codes; any other type skips the payload.
            if (addIdType == 1685485123 || addIdType == 1685480259) {
               currentTrack.blockAddIdExtraData = new byte[contentSize];
               input.readFully(currentTrack.blockAddIdExtraData, 0, contentSize, false);
               return;
            }

            input.skipFully(contentSize);
            return;
         }

         if (id != 16981) {
            if (id == 18402) {
               byte[] encryptionKey = new byte[contentSize];
               input.readFully(encryptionKey, 0, contentSize, false);
               blockReplace.checkInTrackEntry(id);
               // The key becomes the track's crypto data, built with 1 as its first argument and
               // zeros for the last two.
               blockReplace.currentTrack.encryptionInfo = new TrackOutput.CryptoData(1, encryptionKey, 0, 0);
               return;
            }

            if (id == 21419) {
               // The value is right-aligned in a zeroed 4-byte scratch, so contentSize must be at
               // most 4: bytes AB CD with contentSize 2 become 00 00 AB CD, read as 43981.
               Arrays.fill(blockReplace.idScratch.data, (byte)0);
               input.readFully(blockReplace.idScratch.data, 4 - contentSize, contentSize, false);
               blockReplace.idScratch.setPosition(0);
               // readUnsignedInt returns a long; the int cast keeps its 32 bits, so values of 2^31
               // or more become negative.
               blockReplace.seekEntryId = (int)blockReplace.idScratch.readUnsignedInt();
               return;
            }

            if (id == 25506) {
               blockReplace.checkInTrackEntry(id);
               blockReplace.currentTrack.sampleStrippedBytes = new byte[contentSize];
               input.readFully(blockReplace.currentTrack.sampleStrippedBytes, 0, contentSize, false);
               return;
            }

            if (id != 30322) {
               throw MediaParseException.createForMalformedContainer(null, "Unexpected id: " + id);
            }

            blockReplace.checkInTrackEntry(id);
            blockReplace.currentTrack.projectionData = new byte[contentSize];
            input.readFully(blockReplace.currentTrack.projectionData, 0, contentSize, false);
            return;
         }

         blockReplace.checkInTrackEntry(id);
         blockReplace.currentTrack.codecPrivate = new byte[contentSize];
         input.readFully(blockReplace.currentTrack.codecPrivate, 0, contentSize, false);
         return;
      }

      ParsableBytes scratch = blockReplace.scratch;
      // Stage 0: the track number is read as a variable-length integer of at most 8 bytes, its
      // byte length is kept for the size sums below, the block duration is reset, and the stage
      // moves to 1.
      if (blockReplace.blockState == 0) {
         OggPageParser varintReader = blockReplace.varintReader;
         blockReplace.blockTrackNumber = (int)varintReader.readNextVarint(input::readFully, false, true, 8);
         blockReplace.blockTrackNumberLength = varintReader.length;
         blockReplace.blockDurationUs = -9223372036854775807L;
         blockReplace.blockState = 1;
         scratch.reset(0);
      }

      TrackInfo track = (TrackInfo)tracks.get(blockReplace.blockTrackNumber);
      // A block for a track not in the list is skipped whole and the stage returns to 0.
      if (track != null) {
         // getClass throws NullPointerException when the track has no output, before any sample is
         // read.
         track.output.getClass();
         if (blockReplace.blockState == 1) {
            // Stage 1 reads three header bytes into scratch: two timecode bytes and a flags byte.
            blockReplace.readScratch(input, 3);
            // Bits 1 and 2 of the flags byte pick the lacing: 0 none, 1 runs of 255, 2 equal
            // sizes, 3 variable-length integers; a flags byte of 0x06 gives 3.
            int lacingBits = (scratch.data[2] & 6) >> 1;
            // With no lacing one sample fills the payload after the track number and 3-byte
            // header: contentSize 100 with a 1-byte track number gives 96.
            if (lacingBits == 0) {
               blockReplace.blockSampleCount = 1;
               int[] sampleSizes = blockReplace.blockSampleSizes;
               if (sampleSizes == null) {
                  sampleSizes = new int[1];
               } else if (sampleSizes.length < 1) {
                  // The sizes array is reused across blocks and only grows, to double its length
                  // or to the needed count, whichever is larger.
                  sampleSizes = new int[Math.max(sampleSizes.length * 2, 1)];
               }

               blockReplace.blockSampleSizes = sampleSizes;
               sampleSizes[0] = contentSize - blockReplace.blockTrackNumberLength - 3;
            } else {
               blockReplace.readScratch(input, 4);
               // The fourth header byte holds the sample count minus one, so 0 means 1 sample and
               // 255 means 256.
               int sampleCount = (scratch.data[3] & 255) + 1;
               blockReplace.blockSampleCount = sampleCount;
               int[] sampleSizes = blockReplace.blockSampleSizes;
               if (sampleSizes == null) {
                  sampleSizes = new int[sampleCount];
               } else if (sampleSizes.length < sampleCount) {
                  sampleSizes = new int[Math.max(sampleSizes.length * 2, sampleCount)];
               }

               blockReplace.blockSampleSizes = sampleSizes;
               if (lacingBits == 2) {
                  // All samples share the same size.
                  int framesSize = contentSize - blockReplace.blockTrackNumberLength - 4;
                  int count = blockReplace.blockSampleCount;
                  // Example: contentSize 101, a 1-byte track number and 4 samples give (101 - 1 -
                  // 4) / 4 = 24 each; integer division drops any remainder.
                  Arrays.fill(sampleSizes, 0, count, framesSize / count);
               } else if (lacingBits == 1) {
                  // Each size is a run of 255 bytes ended by a smaller byte.
                  int headerSize = 4;
                  int totalSamplesSize = 0;

                  // Each sample but the last reads one more header byte at a time and adds it
                  // while it is 255, so FF 10 gives 255 + 16 = 271; headerSize counts every header
                  // byte read so far.
                  for(int sampleIndex = 0; sampleIndex < blockReplace.blockSampleCount - 1; ++sampleIndex) {
                     blockReplace.blockSampleSizes[sampleIndex] = 0;

                     int lacingValue;
                     do {
                        ++headerSize;
                        blockReplace.readScratch(input, headerSize);
                        lacingValue = scratch.data[headerSize - 1] & 255;
                        blockReplace.blockSampleSizes[sampleIndex] += lacingValue;
                     } while(lacingValue == 255);

                     totalSamplesSize += blockReplace.blockSampleSizes[sampleIndex];
                  }

                  // The last sample gets whatever payload remains after the track number, the
                  // header and the other samples.
                  blockReplace.blockSampleSizes[blockReplace.blockSampleCount - 1] = contentSize - blockReplace.blockTrackNumberLength - headerSize - totalSamplesSize;
               } else {
                  if (lacingBits != 3) {
                     throw MediaParseException.createForMalformedContainer(null, "Unexpected lacing value: " + lacingBits);
                  }

                  // Sizes are variable-length integers, later ones stored as differences.
                  int headerSize = 4;
                  int totalSamplesSize = 0;

                  for(int sampleIndex = 0; sampleIndex < blockReplace.blockSampleCount - 1; ++sampleIndex) {
                     blockReplace.blockSampleSizes[sampleIndex] = 0;
                     // The position of the highest set bit in a size's first byte, counted from
                     // the top, gives how many bytes follow; that bit is cleared and the following
                     // bytes are appended big-endian.
                     int readPosition = headerSize + 1;
                     blockReplace.readScratch(input, readPosition);
                     // A zero first byte has no length bit, so no size can start with it.
                     if (scratch.data[headerSize] == 0) {
                        throw MediaParseException.createForMalformedContainer(null, "No valid varint length mask found");
                     }

                     long readValue = 0L;
                     for(int bit = 0; bit < 8; ++bit) {
                        int lengthMask = 1 << 7 - bit;
                        if ((scratch.data[headerSize] & lengthMask) != 0) {
                           int endPosition = readPosition + bit;
                           blockReplace.readScratch(input, endPosition);
                           readValue = scratch.data[headerSize] & 255 & ~lengthMask;

                           while(readPosition < endPosition) {
                              readValue = readValue << 8 | scratch.data[readPosition] & 255;
                              ++readPosition;
                           }

                           if (sampleIndex > 0) {
                              // Sizes after the first are signed differences stored with a bias of
                              // 2^(7*n - 1) - 1 for an n-byte value, where n is bit + 1. Example:
                              // one byte 0xBF holds 63, and 63 - 63 = 0 means the same size as the
                              // previous sample; 0x80 gives -63.
                              readValue -= (1L << bit * 7 + 6) - 1L;
                           }
                           break;
                        }
                     }

                     headerSize = readPosition;
                     // The range check comes before narrowing, so a corrupt value cannot wrap into
                     // a plausible int.
                     if (readValue < -2147483648L || readValue > 2147483647L) {
                        throw MediaParseException.createForMalformedContainer(null, "EBML lacing sample size out of range.");
                     }

                     int sampleSize = (int)readValue;
                     int[] currentSizes = blockReplace.blockSampleSizes;
                     if (sampleIndex != 0) {
                        // A difference is added to the previous size to give this sample's size.
                        sampleSize += currentSizes[sampleIndex - 1];
                     }

                     currentSizes[sampleIndex] = sampleSize;
                     totalSamplesSize += sampleSize;
                  }

                  blockReplace.blockSampleSizes[blockReplace.blockSampleCount - 1] = contentSize - blockReplace.blockTrackNumberLength - headerSize - totalSamplesSize;
               }
            }

            byte[] blockHeader = scratch.data;
            // The timecode is a signed 16-bit offset from the cluster: byte 0 is sign-extended by
            // the shift, so bytes FF FE give -2.
            int timecode = blockHeader[1] & 255 | blockHeader[0] << 8;
            long clusterTimecode = blockReplace.clusterTimecodeUs;
            // Block time in microseconds is the scaled offset plus the cluster timecode that
            // handleIntegerElement stores.
            blockReplace.blockTimeUs = blockReplace.scaleTimecodeToUs(timecode) + clusterTimecode;
            // Samples are flagged as keyframes for tracks of type 2, or for id 163 blocks whose
            // flags byte has its top bit set.
            boolean isKeyframe = track.type == 2 || id == 163 && (scratch.data[2] & 128) == 128;
            blockReplace.blockFlags = isKeyframe ? 1 : 0;
            blockReplace.blockState = 2;
            blockReplace.blockSampleIndex = 0;
         }

         // For id 163 each sample is written and committed at once, later ones offset by the
         // default duration converted from ns to µs: with 20,000,000 ns, sample 2 lands 40,000 µs
         // after the block time. The stage then returns to 0.
         if (id == 163) {
            while(blockReplace.blockSampleIndex < blockReplace.blockSampleCount) {
               int sampleSize = blockReplace.writeSampleData(input, track, blockReplace.blockSampleSizes[blockReplace.blockSampleIndex], false);
               long blockTime = blockReplace.blockTimeUs;
               blockReplace.commitSampleToOutput(track, blockReplace.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime, blockReplace.blockFlags, sampleSize, 0);
               ++blockReplace.blockSampleIndex;
            }

            blockReplace.blockState = 0;
            return;
         }

         // For id 161 samples are written but not committed here, their written sizes replace the
         // parsed ones, and blockState stays 2, which the id 165 branch above requires.
         while(blockReplace.blockSampleIndex < blockReplace.blockSampleCount) {
            int[] sampleSizes = blockReplace.blockSampleSizes;
            int sampleIndex = blockReplace.blockSampleIndex;
            sampleSizes[sampleIndex] = blockReplace.writeSampleData(input, track, sampleSizes[sampleIndex], true);
            ++blockReplace.blockSampleIndex;
         }
      } else {
         // The track number was already consumed, so only the rest of the payload is skipped.
         input.skipFully(contentSize - blockReplace.blockTrackNumberLength);
         blockReplace.blockState = 0;
      }

   }

   @Override
   public boolean isPaused(int period) {
      return ((DownloadServiceProxy)this.delegate).isPaused(period);
   }

   @Override
   public boolean isStopped(int period) {
      return ((DownloadServiceProxy)this.delegate).isStopped(period);
   }

   /**
    * Applies an integer element to the parser held as delegate. Most ids copy the value, narrowed
    * to int for int fields, into the current track after checking one is open; a few set
    * parser-wide block, cluster, cue or seek state; several reject values the parser cannot
    * handle. Ids with no case are ignored.
    */
   public void handleIntegerElement(int id, long value) throws MediaParseException {
      MatroskaParser blockReplace = (MatroskaParser)this.delegate;
      // Id 20529 must be 0 and id 20530 must be 1; any other value throws.
      if (id != 20529) {
         if (id != 20530) {
            switch (id) {
               case 131:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.type = (int)value;
                  break;
               case 136:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.flagDefault = value == 1L;
                  break;
               case 155:
                  // Timecode values go through scaleTimecodeToUs, so the stored fields are in
                  // microseconds.
                  blockReplace.blockDurationUs = blockReplace.scaleTimecodeToUs(value);
                  break;
               case 159:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.channelCount = (int)value;
                  break;
               case 176:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.width = (int)value;
                  break;
               case 179:
                  blockReplace.checkInCues(id);
                  blockReplace.cueTimesUs.add(blockReplace.scaleTimecodeToUs(value));
                  break;
               case 186:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.height = (int)value;
                  break;
               case 215:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.number = (int)value;
                  break;
               case 231:
                  blockReplace.clusterTimecodeUs = blockReplace.scaleTimecodeToUs(value);
                  break;
               case 238:
                  blockReplace.blockAdditionalId = (int)value;
                  break;
               case 241:
                  // Only the first value inside each cue point is recorded; handleMasterStart
                  // clears the flag on id 187.
                  if (!blockReplace.seenClusterPositionForCurrentCuePoint) {
                     blockReplace.checkInCues(id);
                     blockReplace.cueClusterPositions.add(value);
                     blockReplace.seenClusterPositionForCurrentCuePoint = true;
                  }
                  break;
               case 251:
                  blockReplace.blockHasReferenceBlock = true;
                  break;
               case 16871:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.blockAddIdType = (int)value;
                  break;
               case 16980:
                  // This and the next four cases only validate, throwing for any value outside the
                  // one or two accepted.
                  if (value != 3L) {
                     throw MediaParseException.createForMalformedContainer(null, "ContentCompAlgo " + value + " not supported");
                  }
                  break;
               case 17029:
                  if (value < 1L || value > 2L) {
                     throw MediaParseException.createForMalformedContainer(null, "DocTypeReadVersion " + value + " not supported");
                  }
                  break;
               case 17143:
                  if (value != 1L) {
                     throw MediaParseException.createForMalformedContainer(null, "EBMLReadVersion " + value + " not supported");
                  }
                  break;
               case 18401:
                  if (value != 5L) {
                     throw MediaParseException.createForMalformedContainer(null, "ContentEncAlgo " + value + " not supported");
                  }
                  break;
               case 18408:
                  if (value != 1L) {
                     throw MediaParseException.createForMalformedContainer(null, "AESSettingsCipherMode " + value + " not supported");
                  }
                  break;
               case 21420:
                  // Stored relative to the segment content, so the segment start is added: a
                  // segment at 1,000 with value 4,000 gives 5,000.
                  blockReplace.seekEntryPosition = value + blockReplace.segmentContentPosition;
                  break;
               case 21432:
                  int layout = (int)value;
                  blockReplace.checkInTrackEntry(id);
                  // Layout values are remapped 0 to 0, 1 to 2, 3 to 1 and 15 to 3; any other value
                  // leaves stereoMode as it was.
                  switch (layout) {
                     case 0:
                        blockReplace.currentTrack.stereoMode = 0;
                        break;
                     case 1:
                        blockReplace.currentTrack.stereoMode = 2;
                        break;
                     case 3:
                        blockReplace.currentTrack.stereoMode = 1;
                        break;
                     case 15:
                        blockReplace.currentTrack.stereoMode = 3;
                  }
                  break;
               case 21680:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.displayWidth = (int)value;
                  break;
               case 21682:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.displayUnit = (int)value;
                  break;
               case 21690:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.displayHeight = (int)value;
                  break;
               case 21930:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.flagForced = value == 1L;
                  break;
               case 21998:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.maxBlockAdditionId = (int)value;
                  break;
               case 22186:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.codecDelayNs = value;
                  break;
               case 22203:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.seekPreRollNs = value;
                  break;
               case 25188:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.audioBitDepth = (int)value;
                  break;
               case 30114:
                  blockReplace.blockGroupDiscardPaddingNs = value;
                  break;
               case 30321:
                  int primaryChromaticity = (int)value;
                  blockReplace.checkInTrackEntry(id);
                  // Only values 0 to 3 are copied; any other leaves projectionType as it was.
                  switch (primaryChromaticity) {
                     case 0:
                        blockReplace.currentTrack.projectionType = 0;
                        break;
                     case 1:
                        blockReplace.currentTrack.projectionType = 1;
                        break;
                     case 2:
                        blockReplace.currentTrack.projectionType = 2;
                        break;
                     case 3:
                        blockReplace.currentTrack.projectionType = 3;
                  }
                  break;
               case 2352003:
                  blockReplace.checkInTrackEntry(id);
                  blockReplace.currentTrack.defaultSampleDurationNs = (int)value;
                  break;
               case 2807729:
                  blockReplace.timecodeScale = value;
                  break;
               default:
                  switch (id) {
                     case 21945:
                        int colorRange = (int)value;
                        blockReplace.checkInTrackEntry(id);
                        // Values 1 and 2 are swapped to 2 and 1; other values leave colorRange
                        // unchanged.
                        switch (colorRange) {
                           case 1:
                              blockReplace.currentTrack.colorRange = 2;
                              break;
                           case 2:
                              blockReplace.currentTrack.colorRange = 1;
                        }
                        break;
                     case 21946:
                        int colorTransfer = (int)value;
                        blockReplace.checkInTrackEntry(id);
                        // When the mapper returns -1 the track keeps its previous transfer value.
                        int isoColorTransfer = ColorInfoUtil.mapTransfer(colorTransfer);
                        if (isoColorTransfer != -1) {
                           blockReplace.currentTrack.colorTransfer = isoColorTransfer;
                        }
                        break;
                     case 21947:
                        blockReplace.checkInTrackEntry(id);
                        // hasColorInfo is set even when the color-space value cannot be mapped.
                        blockReplace.currentTrack.hasColorInfo = true;
                        int colorSpace = (int)value;
                        int primaries = ColorInfoUtil.mapColorSpace(colorSpace);
                        if (primaries != -1) {
                           blockReplace.currentTrack.colorSpace = primaries;
                        }
                        break;
                     case 21948:
                        blockReplace.checkInTrackEntry(id);
                        blockReplace.currentTrack.maxContentLuminance = (int)value;
                        break;
                     case 21949:
                        blockReplace.checkInTrackEntry(id);
                        blockReplace.currentTrack.maxFrameAverageLuminance = (int)value;
                  }
            }
         } else if (value != 1L) {
            throw MediaParseException.createForMalformedContainer(null, "ContentEncodingScope " + value + " not supported");
         }
      } else if (value != 0L) {
         throw MediaParseException.createForMalformedContainer(null, "ContentEncodingOrder " + value + " not supported");
      }

   }

   /**
    * Packs the change into a bundle sent as request 3. The item list is added only when non-null,
    * and copied into a new ArrayList unless it already is one, since putParcelableArrayList takes
    * an ArrayList.
    */
   public void notifyChildrenChanged(String mediaId, List items, Bundle options, Bundle notifyOptions) throws RemoteException {
      Bundle data = new Bundle();
      data.putString("data_media_item_id", mediaId);
      data.putBundle("data_options", options);
      data.putBundle("data_notify_children_changed_options", notifyOptions);
      if (items != null) {
         data.putParcelableArrayList("data_media_item_list", items instanceof ArrayList ? (ArrayList)items : new ArrayList(items));
      }

      this.sendRequest(3, data);
   }

   /**
    * Uses a pooled Message with the given what, arg1 fixed at 2 and the bundle as data; a
    * RemoteException from Messenger.send, raised when the receiver is gone, propagates to the
    * caller.
    */
   public void sendRequest(int what, Bundle data) throws RemoteException {
      Message message = Message.obtain();
      message.what = what;
      message.arg1 = 2;
      message.setData(data);
      ((Messenger)this.delegate).send(message);
   }

   /**
    * Reads the settings file held as delegate as one JSON object. Returns null when the file is
    * missing, and also when reading or parsing fails, which is logged rather than thrown; the
    * finally block closes the stream either way.
    */
   public JSONObject readCachedSettings() {
      // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when the tag
      // is enabled at those levels.
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
      }

      JSONObject settings = null;
      FileInputStream stream = null;
      try {
         File settingsFile = (File)this.delegate;
         if (settingsFile.exists()) {
            stream = new FileInputStream(settingsFile);
            settings = new JSONObject(IoUtils.readString(stream));
         } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
         }
      } catch (Exception e) {
         Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
      } finally {
         IoUtils.closeOrLog(stream, "Error while closing settings cache file.");
      }

      return settings;
   }

   /**
    * Handles the start of a master element for the parser held as delegate; checkStateNotNull
    * fails first if no extractor output is set. Each id resets or prepares the state its child
    * elements fill in.
    */
   public void handleMasterStart(int id, long contentPosition, long contentSize) throws MediaParseException {
      MatroskaParser blockReplace = (MatroskaParser)this.delegate;
      StreamUtils.checkStateNotNull(blockReplace.extractorOutput);
      // Id 160 clears the reference flag and discard padding before that element's children are
      // read.
      if (id != 160) {
         if (id != 174) {
            if (id != 187) {
               if (id != 19899) {
                  if (id != 20533) {
                     if (id != 21968) {
                        if (id != 408125543) {
                           if (id != 475249515) {
                              // Runs only while no seek map has been sent: with cue seeking
                              // enabled and a cue position known, only seekForCues is set and
                              // sentSeekMap stays false; otherwise an unseekable map with the
                              // current duration is sent and marked sent.
                              if (id == 524531317 && !blockReplace.sentSeekMap) {
                                 if (blockReplace.seekForCuesEnabled && blockReplace.cuesContentPosition != -1L) {
                                    blockReplace.seekForCues = true;
                                 } else {
                                    blockReplace.extractorOutput.seekMap(new SeekMap.Unseekable(blockReplace.durationUs));
                                    blockReplace.sentSeekMap = true;
                                 }
                              }
                           } else {
                              // Earlier cues are dropped by replacing both lists with new ones.
                              blockReplace.cueTimesUs = new LongList(6, false);
                              blockReplace.cueClusterPositions = new LongList(6, false);
                           }
                        } else {
                           long currentPosition = blockReplace.segmentContentPosition;
                           // Only one segment is allowed, but the same segment seen again at its
                           // recorded position is accepted; -1 means none recorded yet.
                           if (currentPosition != -1L && currentPosition != contentPosition) {
                              throw MediaParseException.createForMalformedContainer(null, "Multiple Segment elements not supported");
                           }

                           blockReplace.segmentContentPosition = contentPosition;
                           blockReplace.segmentContentSize = contentSize;
                        }
                     } else {
                        blockReplace.checkInTrackEntry(id);
                        blockReplace.currentTrack.hasColorInfo = true;
                     }
                  } else {
                     blockReplace.checkInTrackEntry(id);
                     blockReplace.currentTrack.hasContentEncryption = true;
                  }
               } else {
                  // Both start at -1 until their child elements set them.
                  blockReplace.seekEntryId = -1;
                  blockReplace.seekEntryPosition = -1L;
               }
            } else {
               blockReplace.seenClusterPositionForCurrentCuePoint = false;
            }
         } else {
            // A new track entry replaces the current one: dimension, display, projection, stereo,
            // color and chromaticity fields start at -1 for later elements to fill, with one
            // channel, a sample rate of 8000, luminance values 1000 and 200, the default flag on
            // and language "eng".
            TrackInfo f = new TrackInfo();
            f.width = -1;
            f.height = -1;
            f.displayWidth = -1;
            f.displayHeight = -1;
            f.displayUnit = 0;
            f.projectionType = -1;
            f.projectionPoseYaw = 0.0F;
            f.projectionPosePitch = 0.0F;
            f.projectionPoseRoll = 0.0F;
            f.projectionData = null;
            f.stereoMode = -1;
            f.hasColorInfo = false;
            f.colorSpace = -1;
            f.colorTransfer = -1;
            f.colorRange = -1;
            f.maxContentLuminance = 1000;
            f.maxFrameAverageLuminance = 200;
            f.primaryRChromaticityX = -1.0F;
            f.primaryRChromaticityY = -1.0F;
            f.primaryGChromaticityX = -1.0F;
            f.primaryGChromaticityY = -1.0F;
            f.primaryBChromaticityX = -1.0F;
            f.primaryBChromaticityY = -1.0F;
            f.whitePointChromaticityX = -1.0F;
            f.whitePointChromaticityY = -1.0F;
            f.maxMasteringLuminance = -1.0F;
            f.minMasteringLuminance = -1.0F;
            f.channelCount = 1;
            f.audioBitDepth = -1;
            f.sampleRate = 8000;
            f.codecDelayNs = 0L;
            f.seekPreRollNs = 0L;
            f.flagDefault = true;
            f.language = "eng";
            blockReplace.currentTrack = f;
         }
      } else {
         blockReplace.blockHasReferenceBlock = false;
         blockReplace.blockGroupDiscardPaddingNs = 0L;
      }

   }

   /**
    * These writers map each protobuf field type to the ProtoOutput call that encodes it; signed
    * fixed types reuse the fixed writers because the two's-complement bits are identical.
    */
   public void writeBool(int fieldNumber, boolean value) throws IOException {
      ((ProtoOutput)this.delegate).writeBool(fieldNumber, value);
   }

   public void writeBytes(int fieldNumber, ByteSequence value) throws IOException {
      byte[] bytes = new byte[value.size()];
      value.copyTo(bytes.length, bytes);
      ((ProtoOutput)this.delegate).writeBytes(fieldNumber, new ProtoBytes(bytes));
   }

   /**
    * A double is written as its raw IEEE 754 bits in a fixed 64-bit field.
    */
   public void writeDouble(int fieldNumber, double value) throws IOException {
      ((ProtoOutput)this.delegate).writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
   }

   /**
    * Enums use the int32 encoding of their number.
    */
   public void writeEnum(int fieldNumber, int value) throws IOException {
      ((ProtoOutput)this.delegate).writeInt32(fieldNumber, value);
   }

   public void writeFixed32(int fieldNumber, int value) throws IOException {
      ((ProtoOutput)this.delegate).writeFixed32(fieldNumber, value);
   }

   public void writeFixed64(int fieldNumber, long value) throws IOException {
      ((ProtoOutput)this.delegate).writeFixed64(fieldNumber, value);
   }

   /**
    * Takes the value before the field number, unlike the other writers; the float's raw bits go
    * into a fixed 32-bit field, so 1.0f becomes 0x3F800000.
    */
   public void writeFloat(float value, int fieldNumber) throws IOException {
      ((ProtoOutput)this.delegate).writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
   }

   /**
    * The group body sits between start and end tags sharing the field number, and the schema
    * writes it through output.wrapper, which the constructor set to this object, so nested fields
    * come back through these methods.
    */
   public void writeGroup(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
      BaseMessage message = (BaseMessage)value;
      ProtoOutput output = (ProtoOutput)this.delegate;
      // 3 and 4 are the start-group and end-group wire types.
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.wrapper);
      output.writeTag(fieldNumber, 4);
   }

   public void writeInt32(int fieldNumber, int value) throws IOException {
      ((ProtoOutput)this.delegate).writeInt32(fieldNumber, value);
   }

   /**
    * int64 and uint64 share one varint encoding, so the signed value goes straight to writeUInt64.
    */
   public void writeInt64(int fieldNumber, long value) throws IOException {
      ((ProtoOutput)this.delegate).writeUInt64(fieldNumber, value);
   }

   public void writeMessage(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
      ((ProtoOutput)this.delegate).writeMessage(fieldNumber, (BaseMessage)value, schema);
   }

   public void writeSFixed32(int fieldNumber, int value) throws IOException {
      ((ProtoOutput)this.delegate).writeFixed32(fieldNumber, value);
   }

   public void writeSFixed64(int fieldNumber, long value) throws IOException {
      ((ProtoOutput)this.delegate).writeFixed64(fieldNumber, value);
   }

   /**
    * Example: 0 stays 0, -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small values of either
    * sign get short varints.
    */
   public void writeSInt32(int fieldNumber, int value) throws IOException {
      // ZigZag encoding.
      ((ProtoOutput)this.delegate).writeUInt32(fieldNumber, value >> 31 ^ value << 1);
   }

   /**
    * Same mapping as writeSInt32 in 64 bits, with a shift of 63 spreading the sign bit.
    */
   public void writeSInt64(int fieldNumber, long value) throws IOException {
      // ZigZag encoding.
      ((ProtoOutput)this.delegate).writeUInt64(fieldNumber, value >> 63 ^ value << 1);
   }

   public void writeUInt32(int fieldNumber, int value) throws IOException {
      ((ProtoOutput)this.delegate).writeUInt32(fieldNumber, value);
   }

   public void writeUInt64(int fieldNumber, long value) throws IOException {
      ((ProtoOutput)this.delegate).writeUInt64(fieldNumber, value);
   }

   /**
    * Kind 14 writes a type reference, with its owner's schema name and alias when aliased; every
    * other kind treats the entry as a field-to-value map entry for the serialization context.
    */
   @Override
   public void write(QueryWriter resultSerializer, Object entry) {
      switch(this.kind) {
         case 14:
            TypeDescriptor type = (TypeDescriptor)entry;
            String typeName = ((QueryScope)this.delegate).owner.getTable().getSchema().getName();
            CollectionType jt = (CollectionType)type;
            // The entry must be a CollectionType; the "name AS alias" form, each part followed by
            // a space, is used only when it is aliased and the schema has a name, otherwise it is
            // written as a plain part.
            if (jt.aliased && typeName != null) {
               resultSerializer.append(typeName, false);
               resultSerializer.appendSpace();
               resultSerializer.append(Keyword.AS, false);
               resultSerializer.appendSpace();
               resultSerializer.append(jt.alias, false);
               resultSerializer.appendSpace();
            } else {
               resultSerializer.appendPart(type);
            }
            break;
         default:
            Map.Entry pair = (Map.Entry)entry;
            FieldInfo field = (FieldInfo)pair.getKey();
            Object object = pair.getValue();
            ((SerializationContext)this.delegate).writeField(field, object);
            break;
      }

   }

   /**
    * Called as each sample-stream wrapper finishes preparing: the pending count is decremented,
    * and only the call that brings it to zero or below builds the combined track groups and
    * reports the period prepared.
    */
   public void assembleResults() {
      PlaylistPeriod simultaneousSelector = (PlaylistPeriod)this.delegate;
      if (--simultaneousSelector.pendingPrepareCount > 0) {
         return;
      }

      // Two passes: the first totals group counts to size the array, the second copies groups in
      // wrapper order. Example: wrappers with 2 and 3 groups give 5 entries, 0-1 from the first
      // and 2-4 from the second.
      int totalTrackGroupCount = 0;
      for (SampleStreamGroup wrapper : simultaneousSelector.sampleStreamWrappers) {
         wrapper.assertPrepared();
         totalTrackGroupCount += wrapper.trackGroups.length;
      }

      TrackGroup[] periods = new TrackGroup[totalTrackGroupCount];
      int periodCount = 0;
      for (SampleStreamGroup wrapper : simultaneousSelector.sampleStreamWrappers) {
         wrapper.assertPrepared();
         int wrapperTrackGroupCount = wrapper.trackGroups.length;
         for (int groupIndex = 0; groupIndex < wrapperTrackGroupCount; ++groupIndex) {
            wrapper.assertPrepared();
            periods[periodCount] = wrapper.trackGroups.get(groupIndex);
            ++periodCount;
         }
      }

      // Track groups are stored before onPrepared runs, so the callback can read them.
      simultaneousSelector.trackGroups = new TrackGroupArray(periods);
      simultaneousSelector.callback.onPrepared(simultaneousSelector);
   }

   @Override
   public void onDrmKeysLoaded(int windowIndex, ConnectionKey mediaPeriodId) {
      ((com.google.android.exoplayer2.drm.g)this.delegate).a.open();
   }

   /**
    * The source must be a SampleStreamGroup or the cast throws; the callback receives the period
    * held as delegate.
    */
   @Override
   public void unregister(SequenceLoader source) {
      SampleStreamGroup period = (SampleStreamGroup)source;
      PlaylistPeriod simultaneousSelector = (PlaylistPeriod)this.delegate;
      simultaneousSelector.callback.unregister(simultaneousSelector);
   }

   static {
      // Built when the class loads, so the constructor's fallback is never null.
      defaultFactory = new MessageInfoFactories(1);
   }
}
