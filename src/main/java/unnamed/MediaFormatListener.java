/*
 * Callback that receives a changed media format with its timing values and parser input.
 */
package unnamed;

import android.media.MediaFormat;

public interface MediaFormatListener {

  void onMediaFormatChanged(long presentationTimeUs, long i, ParserInput scissors,
      MediaFormat mediaFormat);

}
