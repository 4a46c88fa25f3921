/*
 * Background task with three modes chosen by the constructor value. Mode 0 opens a library source:
 * it may re-fetch the source, stamps its visit date, then starts an in-app web view for https or
 * omcinapp- sources and hands any other URL to ActivationStore. Mode 1 takes an Intent built by
 * the static helpers at the bottom. Depending on the Intent's action, it connects a client to the
 * wearable API and puts, deletes or messages data for a paired node. Any other mode runs startup
 * checks for expired media, a resume prompt or a rating prompt, then runs the delayed service
 * startup and records the check time in preferences.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.internal.zzhg;
import com.brivavan.mobile.android.mediaconsole.Activity_Webview;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * doInBackground always returns null. Its results arrive only through side effects: UI runnables,
 * started activities, preference writes and wearable API calls.
 */
public final class ImportTask extends AsyncTask
{
	/**
	 * A value of 0 opens a source, 1 handles a data-layer intent, and any other value runs the
	 * startup checks.
	 */
	public final int mode;

	public ImportTask(int mode)
	{
		this.mode = mode;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final Object doInBackground(Object[] params)
	{
		switch (mode)
		{
			case 0:
				{
					// Mode 0 expects params in the order activity, service, source. A null source
					// or service makes the task do nothing.
					final OmcActivity activity = (OmcActivity) params[0];
					final OmcService source = (OmcService) params[1];
					final SourceNugget sourceToOpen = (SourceNugget) params[2];
					if (sourceToOpen != null && source != null)
					{
						// Name ids starting with omcinapp- (compared case-insensitively under the
						// US locale) skip the re-fetch below and always open in the web view.
						final boolean isBorrowOrSample = (sourceToOpen.nameId.toLowerCase(Locale.US).startsWith("omcinapp-"));
						SourceNugget source2 = sourceToOpen;
						// Plain http sources are re-fetched by key through StreamUtils. If that
						// record is unavailable, a prompt runs on the UI thread and the break ends
						// the task without saving or opening anything.
						if (source2.websiteUrl.startsWith("http:") && !isBorrowOrSample)
						{
							source2 = StreamUtils.findSourceByKey(sourceToOpen.nameId);
							if (!source2.isAvailable)
							{
								activity.runOnUiThread(new ActivityPromptRunnable(activity, 0));
								break;
							}
						}
						// Saving the visit date is best effort. Any failure is ignored, and the
						// source is still opened.
						try
						{
							source2.visitDate = new Date();
							source.saveSource(source2, false, true);
						}
						catch (Throwable ignore)
						{
						}
						// An https source or an omcinapp- source opens in Activity_Webview with
						// FLAG_ACTIVITY_CLEAR_TOP and its URL resolved through ActivationStore. An
						// http source that passed the availability check takes the else branch
						// instead.
						if (source2.websiteUrl.startsWith("https:") || isBorrowOrSample)
						{
							final Intent intent = new Intent(activity, Activity_Webview.class);
							intent.putExtra("url", ActivationStore.resolveUrl(activity, source2.websiteUrl));
							intent.putExtra("title", source2.name);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(intent);
							// Only the web-view path advances the LibraryVisited milestone.
							OmcApplication.instance.advanceMilestone(AppEvent.LibraryVisited);
						}
						else
						{
							ActivationStore.openUrl(activity, source2.websiteUrl, null);
						}
					}
				}
				return null;

			// data layer messaging
			case 1:
				Intent intent;
				// Mode 1 needs an Intent as the first param. A null or empty array, or a null
				// Intent, ends the task with nothing sent.
				if (params == null || params.length <= 0 || (intent = (Intent) params[0]) == null)
					break;
				final String action = intent.getAction();
				// Each action branch builds its own client and blocks this pool thread while it
				// connects, so tasks started by different helpers never share a connection.
				if ("com.brivavan.mobile.android.mediaconsole.action.putDataLayer".equals(action)) {
					final MediaNugget media = intent.getParcelableExtra("extra_media");
					final String marker = intent.getStringExtra("extra_marker");
					if (media != null)
					{
						final ApiClientBuilder builder = new ApiClientBuilder(OmcApplication.instance);
						builder.addApi(WearApi.API);
						final ApiClient googleApiClient = builder.build();
						final ConnectionResult connectionResult = googleApiClient.blockingConnect(TimeUnit.SECONDS);
						if (connectionResult.isSuccess() && googleApiClient.isConnected())
						{
							final ValueMap dataMap = new ValueMap();
							// The media sequence serves as the id. It fills extra_media_id and
							// also ends the item path below, which removeDataLayer rebuilds to
							// delete the same item.
							final Integer mediaId = media.sequence;
							dataMap.values.put("extra_media_id", mediaId);
							dataMap.putString("extra_title", media.title);
							dataMap.putString("extra_creator", media.hash);
							if (marker != null)
							{
								dataMap.putString("extra_marker", marker);
							}
							if (media.expiresAt != null)
							{
								dataMap.values.put("extra_expiration", media.expiresAt.getTime());
							}
							// The recent timestamp prefers modifiedAt and falls back to createdAt,
							// so createdAt must be non-null whenever modifiedAt is null.
							dataMap.values.put("extra_recent", (media.modifiedAt != null ? media.modifiedAt : media.createdAt).getTime());
							// Content type is sent here as its enum ordinal, while the progress
							// branch sends its name. Reordering the enum therefore changes only
							// this field's value.
							dataMap.values.put("extra_content_type", media.kind.ordinal());

							// Cover loading is best effort. The file named by folder followed
							// directly by fileName is loaded and center-cropped, and any failure
							// leaves cover null so the item is sent without an image.
							Bitmap cover = null;
							try
							{
								String localPathName = media.fileName;
								localPathName = media.folder + localPathName;
								final File coverFile = new File(localPathName);
								final ImageRequest coverRequest = ImageLoader.getInstance().load(coverFile);
								final ImageRequestData requestData = coverRequest.data;
								requestData.validate();
								requestData.cropEnabled = true;
								// 17 = Gravity.CENTER
								requestData.gravity = 17;
								cover = coverRequest.get();
							}
							catch (Throwable ignore)
							{
							}

							Asset asset = null;
							if (cover != null)
							{
								final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
								// The bitmap is encoded as PNG, which is lossless, so the quality
								// value 90 has no effect. The bitmap is recycled right after
								// encoding, so it must not be used past this block.
								cover.compress(Bitmap.CompressFormat.PNG, 90, byteStream);
								final byte[] bytes = byteStream.toByteArray();
								NullChecks.checkNotNull(bytes);
								asset = new Asset(bytes, null, null, null);
								cover.recycle();
							}
							if (asset != null)
							{
								dataMap.values.put("extra_cover", asset);
							}

							// The path /omc_start/title/<sequence> gives one data item per title,
							// so putting the same media again replaces its item. For example,
							// sequence 42 writes /omc_start/title/42.
							final PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/omc_start/title/" + media.sequence);
							final DataMap requestMap = putDataMapRequest.getDataMap();
							requestMap.putDataMap("extra_media", dataMap);
							// The current time makes each put carry new content even when the
							// media fields are unchanged.
							requestMap.putLong("extra_timestamp", System.currentTimeMillis());
							final PutDataRequest request = putDataMapRequest.asPutDataRequest();
							final DataItemResult result = (DataItemResult) googleApiClient.execute(new PutDataCall(googleApiClient, request)).await();
							// A failed put is only logged with its status code and is not retried.
							if (!result.status.isSuccess())
							{
								Log.w("overdrive", String.format("DataApi Error (code = %d)", result.status.getStatusCode()));
							}
						}
						googleApiClient.disconnect();
					}
				}
				else if ("com.brivavan.mobile.android.mediaconsole.action.putDataLayerProgress".equals(action))
				{
					// A missing id defaults to -1, and a missing content type reads as null;
					// either one causes the intent to be dropped.
					final int mediaId = intent.getIntExtra("extra_media_id", -1);
					final MediaType contentType = (MediaType) intent.getSerializableExtra("extra_content_type");
					final float progress = intent.getFloatExtra("extra_progress", 0);
					if (mediaId > -1 && contentType != null)
					{
						final ApiClientBuilder builder = new ApiClientBuilder(OmcApplication.instance);
						builder.addApi(WearApi.API);
						final ApiClient googleApiClient = builder.build();
						final ConnectionResult connectionResult = googleApiClient.blockingConnect(TimeUnit.SECONDS);
						if (connectionResult.isSuccess() && googleApiClient.isConnected())
						{
							final ValueMap dataMap = new ValueMap();
							dataMap.values.put("extra_media_id", mediaId);
							dataMap.putString("extra_content_type", contentType.name());
							dataMap.values.put("extra_progress", progress);
							// All progress updates share the single path
							// /omc_start/currentProgress, so each put replaces the previous one
							// whichever media it is for.
							final PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/omc_start/currentProgress");
							final DataMap requestMap = putDataMapRequest.getDataMap();
							requestMap.putDataMap("extra_progress", dataMap);
							requestMap.putLong("extra_timestamp", System.currentTimeMillis());
							final PutDataRequest request = putDataMapRequest.asPutDataRequest();
							final DataItemResult result = (DataItemResult) googleApiClient.execute(new PutDataCall(googleApiClient, request)).await();
							if (!result.status.isSuccess())
							{
								Log.w("overdrive", String.format("DataApi Error (code = %d)", result.status.getStatusCode()));
							}
						}
						googleApiClient.disconnect();
					}
				}

				else if ("com.brivavan.mobile.android.mediaconsole.action.removeDataLayer".equals(action))
				{
					final MediaNugget media = intent.getParcelableExtra("extra_media");
					final ApiClientBuilder builder = new ApiClientBuilder(OmcApplication.instance);
					builder.addApi(WearApi.API);
					final ApiClient googleApiClient = builder.build();
					final ConnectionResult connectionResult = googleApiClient.blockingConnect(TimeUnit.SECONDS);
					if (connectionResult.isSuccess() && googleApiClient.isConnected())
					{
						// The delete URI uses the wear scheme, the local node lookup for its
						// authority, and the same title path that putDataLayer used. It therefore
						// addresses the item this device put.
						final WearableResult getLocalNodeResult = (WearableResult) googleApiClient.execute(new LocalNodeCall(googleApiClient)).await();
						final String localNode = getLocalNodeResult.data.a;
						final Uri deleteUri = new Uri.Builder().scheme("wear").authority(localNode).path("/omc_start/title/" + media.sequence).build();
						if (deleteUri == null)
						{
							throw new IllegalArgumentException("uri must not be null");
						}
						final DeleteResult result = (DeleteResult) googleApiClient.execute(new WearableApiCall(googleApiClient, deleteUri, 0, 0)).await();
						if (!result.status.isSuccess())
						{
							Log.v("overdrive", String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.getErrorCode()));
						}
					}
					googleApiClient.disconnect();
				}
				else if ("com.brivavan.mobile.android.mediaconsole.action.playerStatus".equals(action))
				{
					// Missing extras default to id -1, playing true, boost false and speed 1.
					final int currentMediaId = intent.getIntExtra("extra_media_id", -1);
					final boolean isPlaying = intent.getBooleanExtra("extra_is_playing", true);
					final boolean useVolumeBoost = intent.getBooleanExtra("extra_volume_boost", false);
					final float playbackSpeed = intent.getFloatExtra("extra_speed", 1);
					final ApiClientBuilder builder = new ApiClientBuilder(OmcApplication.instance);
					builder.addApi(WearApi.API);
					final ApiClient googleApiClient = builder.build();
					final ConnectionResult connectionResult = googleApiClient.blockingConnect(TimeUnit.SECONDS);
					if (connectionResult.isSuccess() && googleApiClient.isConnected())
					{
						final String capabilityName = OmcApplication.instance.getString(R.string.player_status_capability_name);
						// Status goes only to the first node the iterator returns for the
						// player-status capability. If no node has that capability, nothing is
						// sent.
						final CapabilityLookupResult getCapabilityResult = (CapabilityLookupResult) googleApiClient.execute(new WearableApiCall(googleApiClient, capabilityName, 1, 1)).awaitFor(TimeUnit.SECONDS);
						if (getCapabilityResult.status.isSuccess())
						{
							final Set<zzhg> nodes = getCapabilityResult.capability.getNodes();
							if (nodes.size() > 0)
							{
								final zzhg bestNode = nodes.iterator().next();
								// The payload is four 4-byte big-endian fields: media id, playing
								// flag as 1 or 0, boost flag as 1 or 0, then speed as a float. For
								// example, id 7 playing at speed 1.5 without boost gives the ints
								// 7, 1 and 0, followed by the float 1.5.
								final ByteBuffer byteBuffer = ByteBuffer.allocate(16);
								byteBuffer.putInt(currentMediaId);
								byteBuffer.putInt(isPlaying ? 1 : 0);
								byteBuffer.putInt(useVolumeBoost ? 1 : 0);
								byteBuffer.putFloat(playbackSpeed);
								final byte[] bytes = byteBuffer.array();
								// The pending result of the send is not awaited.
								googleApiClient.execute(new SendMessageCall(googleApiClient, bestNode.a, "/omc_start/player_action", bytes));
							}
						}
						googleApiClient.disconnect();
					}
				}
				else if ("com.brivavan.mobile.android.mediaconsole.action.message".equals(action))
				{
					final String message = intent.getStringExtra("extra_message");
					final ApiClientBuilder builder = new ApiClientBuilder(OmcApplication.instance);
					builder.addApi(WearApi.API);
					final ApiClient googleApiClient = builder.build();
					final ConnectionResult connectionResult = googleApiClient.blockingConnect(TimeUnit.SECONDS);
					if (connectionResult.isSuccess() && googleApiClient.isConnected())
					{
						final String capabilityName = OmcApplication.instance.getString(R.string.app_message_capability_name);
						final CapabilityLookupResult getCapabilityResult = (CapabilityLookupResult) googleApiClient.execute(new WearableApiCall(googleApiClient, capabilityName, 1, 1)).awaitFor(TimeUnit.SECONDS);
						if (getCapabilityResult.status.isSuccess())
						{
							final Set<zzhg> nodes = getCapabilityResult.capability.getNodes();
							if (nodes.size() > 0)
							{
								final zzhg bestNode = nodes.iterator().next();
								// getBytes uses the platform default charset, which is UTF-8 on
								// Android.
								final byte[] bytes = message.toString().getBytes();
								googleApiClient.execute(new SendMessageCall(googleApiClient, bestNode.a, "/omc_start/app_message", bytes));
							}
						}
						googleApiClient.disconnect();
					}
				}
				break;

			default:
				try
				{
					// The default mode expects params in the order service, activity, handler.
					// This differs from mode 0, which passes the activity first.
					final OmcService source = (OmcService) params[0];
					final OmcActivity activity = (OmcActivity) params[1];
					final Handler handler = (Handler) params[2];
					// Nothing runs once the activity is finishing. Any throwable from the whole
					// block is logged under code 1089.
					if (source != null && activity != null && !activity.isFinishing())
					{
						Boolean needsUserAttention = Boolean.FALSE;
						try
						{
							// If the lookup throws, the error is logged and reported under code
							// 1010, and the code continues as if nothing had expired. Any expired
							// id runs MediaSessionTask with value 21 on the UI thread and skips
							// both prompts.
							needsUserAttention = source.libraryDatabase.listExpiredMediaIds().size() > 0;
						}
						catch (Exception ex)
						{
							AppUtils.logError(1010, ex);
							ActivationStore.reportError(source.serviceInstance, source.serviceInstance.getResources().getString(R.string.error_getHasExpiredMedia), ex, 1010);
						}
						if (needsUserAttention)
						{
							activity.runOnUiThread(new MediaSessionTask(activity, 21, source));
						}
						else if (source.checkNetworkConnected())
						{
							// Without a network connection both prompts are skipped, but the
							// delayed startup and the timestamp below still run.
							MediaNugget lastPlayedMediaNugget = null;
							AppUtils.initPreferences(activity);
							boolean returnPrompt = true;
							try
							{
								returnPrompt = AppUtils.preferences.getBoolean("returnPrompt", true);
							}
							catch (Exception ignore)
							{
							}
							// The returnPrompt preference defaults to true and gates the resume
							// lookup; a failed read keeps the default.
							if (returnPrompt)
							{
								lastPlayedMediaNugget = source.findResumableMedia();
							}
							if (lastPlayedMediaNugget != null)
							{
								activity.runOnUiThread(new MediaPromptRunnable(activity, lastPlayedMediaNugget, handler, 4));
							}
							else
							{
								// The rating prompt appears only when it is allowed and
								// rateAppCounter is exactly 2, so counts below or above 2 never
								// show it from here.
								if (Objects2.isRatingPromptAllowed(activity))
								{
									AppUtils.initPreferences(activity);
									final int introCounter = AppUtils.preferences.getInt("rateAppCounter", 0);
									if (introCounter == 2)
									{
										activity.runOnUiThread(new ActivityPromptRunnable(activity, 1));
									}
								}
							}
						}
						try
						{
							// run() is called directly, so the startup work runs synchronously on
							// this pool thread, and the priority set on the unstarted thread
							// object does not apply to it.
							final ServiceStartupThread delayedStartup = new ServiceStartupThread(source, 0);
							delayedStartup.setPriority(Thread.MIN_PRIORITY);
							delayedStartup.run();
						}
						catch (Exception ignore)
						{
						}
						// systemCheck is stamped after every pass that got beyond the activity
						// check, whether or not a prompt was shown.
						AppUtils.initPreferences(activity);
						final SharedPreferences.Editor editor = AppUtils.preferences.edit();
						editor.putString("systemCheck", DateFormatter.format(new Date()));
						editor.apply();
					}
				}
				catch (Throwable inner1)
				{
					AppUtils.logError(1089, inner1);
				}
				break;
		}
		return null;
	}

	// *******************************************************************
	// DATA LAYER FUNCTIONS
	// *******************************************************************

	public static void putDataLayer(MediaNugget media, String marker)
	{
		// Each helper packs its arguments into an Intent with a matching action and starts a new
		// mode-1 task on the shared thread pool. The helpers return at once, and their tasks may
		// finish in any order.
		final Intent intent = new Intent();
		intent.setAction("com.brivavan.mobile.android.mediaconsole.action.putDataLayer");
		intent.putExtra("extra_media", media);
		if (marker != null)
		{
			intent.putExtra("extra_marker", marker);
		}
		new ImportTask(1).executeOnExecutor(THREAD_POOL_EXECUTOR, intent);

		// without a marker, reset the stored progress
		if (marker == null)
		{
			// Both tasks run on the pool, so this progress reset may reach the data layer before
			// or after the title item does.
			putDataLayerProgress(media.sequence, media.kind, 0);
		}
	}

	public static void putDataLayerProgress(final int mediaId, final MediaType contentType, final float progress)
	{
		final Intent intent = new Intent();
		intent.setAction("com.brivavan.mobile.android.mediaconsole.action.putDataLayerProgress");
		intent.putExtra("extra_media_id", mediaId);
		// The content type travels as a Serializable extra, which the progress branch reads back
		// with getSerializableExtra.
		intent.putExtra("extra_content_type", contentType);
		intent.putExtra("extra_progress", progress);
		new ImportTask(1).executeOnExecutor(THREAD_POOL_EXECUTOR, intent);
	}

	public static void removeDataLayer(final MediaNugget media)
	{
		final Intent intent = new Intent();
		intent.setAction("com.brivavan.mobile.android.mediaconsole.action.removeDataLayer");
		intent.putExtra("extra_media", media);
		new ImportTask(1).executeOnExecutor(THREAD_POOL_EXECUTOR, intent);
	}

	public static void sendPlayerStatus(int currentMediaId, boolean isPlaying, boolean useVolumeBoost, float playbackSpeed)
	{
		final Intent intent = new Intent();
		intent.setAction("com.brivavan.mobile.android.mediaconsole.action.playerStatus");
		intent.putExtra("extra_media_id", currentMediaId);
		intent.putExtra("extra_is_playing", isPlaying);
		intent.putExtra("extra_speed", playbackSpeed);
		intent.putExtra("extra_volume_boost", useVolumeBoost);
		new ImportTask(1).executeOnExecutor(THREAD_POOL_EXECUTOR, intent);
	}

	public static void sendMessage(final String message)
	{
		final Intent intent = new Intent();
		intent.setAction("com.brivavan.mobile.android.mediaconsole.action.message");
		intent.putExtra("extra_message", message);
		new ImportTask(1).executeOnExecutor(THREAD_POOL_EXECUTOR, intent);
	}
}
