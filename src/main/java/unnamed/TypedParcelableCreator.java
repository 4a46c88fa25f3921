package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.wearable.complications.TimeDifferenceText;
import android.support.wearable.complications.TimeFormatText;
import android.support.wearable.watchface.WatchFaceStyle;

import com.google.android.exoplayer2.container.XmpData;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.firebase.Timestamp;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TypedParcelableCreator implements Parcelable.Creator {
  public final int type;

  public TypedParcelableCreator(int type) {
    this.type = type;
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    switch (type) {
      case 0: return StreamKey.CREATOR.createFromParcel(parcel);
      case 1: {
        Subject subject = new Subject();
        subject.name = parcel.readString();
        return subject;
      }
      case 2:
        return new TextInformationFrame(parcel.readString(), parcel.readString(), com.google.common.collect.ImmutableList.copyOf(parcel.createStringArray()));
      case 3:
        return new TimeDifferenceText(parcel);
      case 4:
        return new TimeFormatText(parcel);
      case 5:
        return TimeSignalCommand.CREATOR.createFromParcel(parcel);
      case 6: {
        long seconds = parcel.readLong();
        int nanoseconds = parcel.readInt();
        return new Timestamp(seconds, nanoseconds);
      }
      case 7:
        return UrlLinkFrame.CREATOR.createFromParcel(parcel);
      case 8: return VorbisComment.CREATOR.createFromParcel(parcel);
      case 9: return com.google.android.exoplayer2.metadata.flac.VorbisComment.CREATOR.createFromParcel(parcel);
      case 10: return new WatchFaceStyle(parcel.readBundle());
      case 11: return XmpData.CREATOR.createFromParcel(parcel);
      case 12: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        int teleportType = 0;
        ParcelFileDescriptor pfd = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              pfd = (ParcelFileDescriptor) DialogParcelUtils.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
              break;
            case '\u0003':
              teleportType = DialogParcelUtils.readInt(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new BitmapTeleporter(version, pfd, teleportType);
      }
      case 13: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int uid = 0;
        String packageName = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              uid = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              packageName = DialogParcelUtils.readString(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new ClientIdentity(uid, packageName);
      }
      case 14: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int status = 0;
        boolean available = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              available = DialogParcelUtils.readBoolean(parcel, header);
              break;
            case '\u0002':
              status = DialogParcelUtils.readInt(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new ModuleAvailabilityResponse(available, status);
      }
      case 15: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        int value = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              name = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0003':
              value = DialogParcelUtils.readInt(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new FavaDiagnosticsEntity(version, value, name);
      }
      case 16: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        Bundle bundle = null;
        int version = 0;
        int extensionType = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              extensionType = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0003':
              bundle = DialogParcelUtils.readBundle(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(version, extensionType, bundle);
      }
      case 17: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        ArrayList invocations = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              invocations = DialogParcelUtils.readTypedList(parcel, header, MethodInvocation.CREATOR);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new TelemetryData(invocations, version);
      }
      case 18: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        PendingIntent pi = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              pi = (PendingIntent) DialogParcelUtils.readParcelable(parcel, header, PendingIntent.CREATOR);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new ModuleInstallIntentResponse(pi);
      }
      case 19: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        StringToIntConverter converter = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              converter = (StringToIntConverter) DialogParcelUtils.readParcelable(parcel, header, StringToIntConverter.CREATOR);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new zaa(version, converter);
      }
      case 20: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        int resultCode = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              resultCode = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0003':
              intent = (Intent) DialogParcelUtils.readParcelable(parcel, header, Intent.CREATOR);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new com.google.android.gms.signin.internal.zaa(version, resultCode, intent);
      }
      case 21: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        long expirationTime = 0;
        String obfuscatedId = null;
        ArrayList scopes = null;
        String givenName = null;
        String familyName = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              id = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0003':
              idToken = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0004':
              email = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0005':
              displayName = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0006':
              photoUrl = (Uri) DialogParcelUtils.readParcelable(parcel, header, Uri.CREATOR);
              break;
            case '\u0007':
              serverAuthCode = DialogParcelUtils.readString(parcel, header);
              break;
            case '\b':
              expirationTime = DialogParcelUtils.readLong(parcel, header);
              break;
            case '\t':
              obfuscatedId = DialogParcelUtils.readString(parcel, header);
              break;
            case '\n':
              scopes = DialogParcelUtils.readTypedList(parcel, header, Scope.CREATOR);
              break;
            case '\u000b':
              givenName = DialogParcelUtils.readString(parcel, header);
              break;
            case '\f':
              familyName = DialogParcelUtils.readString(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new GoogleSignInAccount(version, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedId, scopes, givenName, familyName);
      }
      case 22: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        ArrayList features = null;
        String callingPackage = null;
        String sessionId = null;
        boolean urgent = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              features = DialogParcelUtils.readTypedList(parcel, header, Feature.CREATOR);
              break;
            case '\u0002':
              urgent = DialogParcelUtils.readBoolean(parcel, header);
              break;
            case '\u0003':
              sessionId = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0004':
              callingPackage = DialogParcelUtils.readString(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new ApiFeatureRequest(features, urgent, sessionId, callingPackage);
      }
      case 23: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        boolean shouldUnregister = false;
        int sessionId = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              sessionId = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              shouldUnregister = DialogParcelUtils.readBoolean(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new ModuleInstallResponse(sessionId, shouldUnregister);
      }
      case 24: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              entries = DialogParcelUtils.readTypedList(parcel, header, zac.CREATOR);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new StringToIntConverter(entries, version);
      }
      case 25: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int sessionId = 0;
        Long bytesDownloaded = null;
        int installState = 0;
        Long totalBytes = null;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              sessionId = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              installState = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0003':
              bytesDownloaded = DialogParcelUtils.readLongObject(parcel, header);
              break;
            case '\u0004':
              totalBytes = DialogParcelUtils.readLongObject(parcel, header);
              break;
            case '\u0005':
              errorCode = DialogParcelUtils.readInt(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new ModuleInstallStatusUpdate(sessionId, installState, bytesDownloaded, totalBytes, errorCode);
      }
      case 26: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        String key = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              key = DialogParcelUtils.readString(parcel, header);
              break;
            case '\u0003':
              value = DialogParcelUtils.readInt(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new zac(version, value, key);
      }
      case 27: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        String serverClientId = null;
        String hostedDomain = null;
        String logSessionId = null;
        int version = 0;
        boolean idTokenRequested = false;
        boolean serverAuthCodeRequested = false;
        boolean forceCodeForRefreshToken = false;
        ArrayList scopes = null;
        List extensions = null;
        Account account = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              scopes = DialogParcelUtils.readTypedList(parcel, header, Scope.CREATOR);
              break;
            case '\u0003':
              account = (Account) DialogParcelUtils.readParcelable(parcel, header, Account.CREATOR);
              break;
            case '\u0004':
              idTokenRequested = DialogParcelUtils.readBoolean(parcel, header);
              break;
            case '\u0005':
              serverAuthCodeRequested = DialogParcelUtils.readBoolean(parcel, header);
              break;
            case '\u0006':
              forceCodeForRefreshToken = DialogParcelUtils.readBoolean(parcel, header);
              break;
            case '\u0007':
              serverClientId = DialogParcelUtils.readString(parcel, header);
              break;
            case '\b':
              hostedDomain = DialogParcelUtils.readString(parcel, header);
              break;
            case '\t':
              extensions = DialogParcelUtils.readTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
              break;
            case '\n':
              logSessionId = DialogParcelUtils.readString(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        // Key each extension by its type.
        HashMap extensionMap = new HashMap();
        if (extensions != null) {
          for (GoogleSignInOptionsExtensionParcelable extension : (List<GoogleSignInOptionsExtensionParcelable>) extensions) {
            extensionMap.put(extension.c, extension);
          }
        }
        return new GoogleSignInOptions(version, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensionMap, logSessionId);
      }
      case 28: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        String[] columns = null;
        CursorWindow[] cursorWindowArr = null;
        int statusCode = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char field = (char) header;
          if (field != '\u03e8') {
            switch (field) {
              case '\u0001':
                int size = DialogParcelUtils.readSize(parcel, header);
                int dataPosition = parcel.dataPosition();
                if (size == 0) {
                  columns = null;
                } else {
                  columns = parcel.createStringArray();
                  parcel.setDataPosition(size + dataPosition);
                }
                break;
              case '\u0002':
                cursorWindowArr = (CursorWindow[]) DialogParcelUtils.readTypedArray(parcel, header, CursorWindow.CREATOR);
                break;
              case '\u0003':
                statusCode = DialogParcelUtils.readInt(parcel, header);
                break;
              case '\u0004':
                bundle = DialogParcelUtils.readBundle(parcel, header);
                break;
              default:
                DialogParcelUtils.skipField(parcel, header);
                break;
            }
          } else {
            version = DialogParcelUtils.readInt(parcel, header);
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        DataHolder dataHolder = new DataHolder(version, columns, cursorWindowArr, statusCode, bundle);
        // Map each column name to its index.
        dataHolder.d = new Bundle();
        int column = 0;
        while (true) {
          String[] columnNames = dataHolder.c;
          if (column >= columnNames.length) {
            break;
          }
          dataHolder.d.putInt(columnNames[column], column);
          column++;
        }
        // Record the starting row of each window and the total row count.
        dataHolder.j = new int[dataHolder.e.length];
        int index = 0;
        int rowCount = 0;
        while (true) {
          CursorWindow[] windows = dataHolder.e;
          if (index >= windows.length) {
            break;
          }
          dataHolder.j[index] = rowCount;
          rowCount += windows[index].getNumRows() - (rowCount - windows[index].getStartPosition());
          index++;
        }
        dataHolder.k = rowCount;
        return dataHolder;
      }
      default: {
        int end = DialogParcelUtils.readObjectHeader(parcel);
        int version = 0;
        Uri uri = null;
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              version = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0002':
              uri = (Uri) DialogParcelUtils.readParcelable(parcel, header, Uri.CREATOR);
              break;
            case '\u0003':
              width = DialogParcelUtils.readInt(parcel, header);
              break;
            case '\u0004':
              height = DialogParcelUtils.readInt(parcel, header);
              break;
            default:
              DialogParcelUtils.skipField(parcel, header);
              break;
          }
        }
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new WebImage(uri, version, width, height);
      }
    }
  }

  @Override
  public final Object[] newArray(int size) {
    switch (type) {
      case 0: return new StreamKey[size];
      case 1: return new Subject[size];
      case 2: return new TextInformationFrame[size];
      case 3: return new TimeDifferenceText[size];
      case 4: return new TimeFormatText[size];
      case 5: return new TimeSignalCommand[size];
      case 6: return new Timestamp[size];
      case 7: return new UrlLinkFrame[size];
      case 8: return new VorbisComment[size];
      case 9: return new com.google.android.exoplayer2.metadata.flac.VorbisComment[size];
      case 10: return new WatchFaceStyle[size];
      case 11: return new XmpData[size];
      case 12: return new BitmapTeleporter[size];
      case 13: return new ClientIdentity[size];
      case 14: return new ModuleAvailabilityResponse[size];
      case 15: return new FavaDiagnosticsEntity[size];
      case 16: return new GoogleSignInOptionsExtensionParcelable[size];
      case 17: return new TelemetryData[size];
      case 18: return new ModuleInstallIntentResponse[size];
      case 19: return new zaa[size];
      case 20: return new com.google.android.gms.signin.internal.zaa[size];
      case 21: return new GoogleSignInAccount[size];
      case 22: return new ApiFeatureRequest[size];
      case 23: return new ModuleInstallResponse[size];
      case 24: return new StringToIntConverter[size];
      case 25: return new ModuleInstallStatusUpdate[size];
      case 26: return new zac[size];
      case 27: return new GoogleSignInOptions[size];
      case 28: return new DataHolder[size];
      default: return new WebImage[size];
    }
  }
}
