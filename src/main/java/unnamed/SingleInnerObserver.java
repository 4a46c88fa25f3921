package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Two roles, by kind. Kind 0 reads the ID3 tag of an audio file: parse fills frames with its TXXX
 * frames after reading the tag header into header. Kind 1 is the inner observer of a mapped
 * single: it takes the parent's subscription slot and hands the mapped outcome downstream.
 */
public final class SingleInnerObserver implements SingleObserver {
    public final int kind;
    public Id3Header header;
    public ArrayList frames;
    public final AtomicReference parent;
    public final SingleObserver downstream;

    public SingleInnerObserver() {
        this.kind = 0;
        this.parent = null;
        this.downstream = null;
    }

    public SingleInnerObserver(AtomicReference parent, SingleObserver downstream) {
        this.kind = 1;
        this.parent = parent;
        this.downstream = downstream;
    }

    /** Reads the tag header and the TXXX frames of the stream. */
    public void parse(FileInputStream in) throws IOException {
        new MediaDatabase(header, frames).readId3Frames(in);
    }

    /** Replaces the parent's subscription with d without disposing the old one. */
    @Override
    public void onSubscribe(Disposable d) {
        while (true) {
            Object current = parent.get();
            if (current == AtomicReferenceHelper.DISPOSED) {
                d.dispose();
                return;
            }
            if (parent.compareAndSet(current, d)) {
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }
}
