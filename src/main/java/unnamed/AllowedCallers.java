/*
 * Holds one HashMap that is used in two ways. The Context constructor fills it from an XML
 * resource, keyed by signing-certificate text, with a list of CallerInfo entries per key. The int
 * constructor starts it empty for use as a TypedCache, keyed by class, with a WeakValueMap per
 * class. putWeak and get first drop entries whose weak values have been collected, and then read
 * or write. After construction, the cache methods and notifyConnected synchronize on the map
 * itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.wearable.internal.zzf;
import com.brivavan.mobile.android.mediaconsole.R;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public final class AllowedCallers implements TypedCache {
  public final HashMap callersBySignature;

  public AllowedCallers(Context context) {
    XmlResourceParser xml =
        context.getResources().getXml(R.xml.allowed_media_browser_callers);
    HashMap hashMap = new HashMap();
    try {
      // In XmlPullParser, event 1 is END_DOCUMENT and event 2 is START_TAG, so the loop visits
      // every start tag until the document ends.
      int next = xml.next();
      while (next != 1) {
        if (next == 2
            && xml.getName().equals("signing_certificate")) {
          String attributeValue = xml.getAttributeValue(null, "name");
          String attributeValue2 = xml.getAttributeValue(null, "package");
          // A tag without a release attribute counts as false.
          boolean attributeBooleanValue =
              xml.getAttributeBooleanValue(null, "release", false);
          String replaceAll = xml.nextText().replaceAll("", "");
          CallerInfo callerInfo =
              new CallerInfo(attributeValue, attributeValue2, attributeBooleanValue);
          // Tags with the same certificate text share one list, so two such tags give one key with
          // a list of two CallerInfo entries.
          ArrayList arrayList = (ArrayList) hashMap.get(replaceAll);
          if (arrayList == null) {
            arrayList = new ArrayList();
            hashMap.put(replaceAll, arrayList);
          }
          arrayList.add(callerInfo);
        }
        next = xml.next();
      }
    } catch (XmlPullParserException | IOException unused) {
    }
    // A parse or read error ends the loop early, but the map keeps every entry read before the
    // error.
    this.callersBySignature = hashMap;
  }

  /**
   * The argument is ignored: every value gives the same empty map.
   */
  public AllowedCallers(int i) {
    switch (i) {
      case 2:
        this.callersBySignature = new HashMap();
        return;
      default:
        this.callersBySignature = new HashMap();
        return;
    }
  }

  public void notifyConnected(IBinder iBinder) {
    synchronized (this.callersBySignature) {
      if (iBinder != null) {
        boolean isWearableService = iBinder.queryLocalInterface(
            "com.google.android.gms.wearable.internal.IWearableService")
            instanceof WearableService;
      }
      new PostInitCallback();
      for (Map.Entry entry : (Set<Map.Entry>) this.callersBySignature.entrySet()) {
        ArgChecks.consume(entry.getValue());
        try {
          // Keeps the RemoteException handler reachable for the compiler.
          if (false) {
            throw (RemoteException) null;
          }
          new zzf();
          throw null;
        } catch (RemoteException unused) {
          Log.w("WearableClient",
              "onPostInitHandler: Didn't add: " + entry.getKey()
                  + "/null");
        }
      }
    }
  }

  @Override
  public void putWeak(Class cls, Object obj, Object obj2) {
    // Calling getClass() throws NullPointerException for a null cls before the lock is taken.
    cls.getClass();
    synchronized (this.callersBySignature) {
      WeakValueMap weakValueMap = (WeakValueMap) this.callersBySignature.get(cls);
      // The per-class map is created on first use, so get and remove can find it later.
      if (weakValueMap == null) {
        weakValueMap = new WeakValueMap();
        this.callersBySignature.put(cls, weakValueMap);
      }
      // Drains the map's reference queue and removes each key whose value has been collected, so
      // stale entries do not build up.
      while (true) {
        Reference poll = weakValueMap.queue.poll();
        if (poll == null) {
          break;
        } else if (poll.get() == null) {
          weakValueMap.remove(((WeakEntryRef) poll).key);
        }
      }
      // The value is wrapped in a WeakEntryRef tied to this map's queue, which is what the drain
      // loops poll.
      weakValueMap.put(obj, new WeakEntryRef(obj, obj2, weakValueMap.queue));
    }
  }

  @Override
  public void clear() {
    synchronized (this.callersBySignature) {
      // Removes every key at once, whether it holds a per-class map or a caller list.
      this.callersBySignature.clear();
    }
  }

  @Override
  public void remove(Class cls, Object obj) {
    synchronized (this.callersBySignature) {
      WeakValueMap weakValueMap = (WeakValueMap) this.callersBySignature.get(cls);
      if (weakValueMap != null) {
        weakValueMap.remove(obj);
      }
    }
  }

  @Override
  public Object get(Class cls, Object obj) {
    synchronized (this.callersBySignature) {
      WeakValueMap weakValueMap = (WeakValueMap) this.callersBySignature.get(cls);
      if (weakValueMap != null) {
        while (true) {
          Reference poll = weakValueMap.queue.poll();
          if (poll == null) {
            break;
          } else if (poll.get() == null) {
            weakValueMap.remove(((WeakEntryRef) poll).key);
          }
        }
        Reference reference = (Reference) weakValueMap.get(obj);
        // Gives null when nothing is stored under obj or when its value has been collected;
        // cls.cast throws ClassCastException if the value is not a cls.
        return cls.cast(reference != null ? reference.get() : null);
      }
      // A class that has never been put has no map and yields null.
      return null;
    }
  }
}
