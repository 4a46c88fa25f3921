package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import com.github.scribejava.core.model.OAuth2AccessToken;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void storedDatesSortLikeTheDatesAndReadBack() {
        // The database compares stored dates as text (expirationDate < now, the recent view).
        Date september = new Date(1727740799000L); // 2024-09-30T23:59:59Z
        Date october = new Date(1727740800000L);   // 2024-10-01T00:00:00Z
        assertTrue(IsoDateUtils.formatDate(september).compareTo(IsoDateUtils.formatDate(october)) < 0);
        assertEquals(september, IsoDateUtils.parseDate(IsoDateUtils.formatDate(september)));
        assertEquals(october, IsoDateUtils.parseDate("2024-10-01T02:00:00+02:00"));
        assertNull(IsoDateUtils.parseDate(""));
        assertNull(IsoDateUtils.parseDate("soon"));
    }

    @Test
    public void adeptElementsAreFoundByTheirLocalName() throws Exception {
        String xml = "<adept:fulfillmentResult xmlns:adept=\"http://ns.adobe.com/adept\">"
                + "<adept:operatorURL>https://op.example/fulfill</adept:operatorURL></adept:fulfillmentResult>";
        Document doc = XmlUtils.parseDocument(new ByteArrayInputStream(xml.getBytes("UTF-8")), true, true, true);
        assertEquals("https://op.example/fulfill", XmlUtils.getElementText(doc, "operatorURL"));
        assertEquals("", XmlUtils.getElementText(doc, "device"));
    }

    @Test
    public void frameChecksumTableIsCrc8() {
        int crc = 0;
        for (byte b : "123456789".getBytes()) {
            crc = ChecksumTable.crcTable[crc ^ (b & 0xFF)];
        }
        assertEquals(0xF4, crc);
    }

    @Test
    public void formatsAndSortTypesKeptAsIntsReadBackTheirRoles() {
        // The eBook opener tells DRM (Adobe) from open EPUB by name and index; audio is neither.
        assertTrue(StringUtils.toStateName(5).endsWith("EPUB") && StringUtils.toStateIndex(5) == 4);
        assertTrue(StringUtils.toStateName(6).endsWith("EPUB") && StringUtils.toStateIndex(6) == 5);
        assertTrue(!StringUtils.toStateName(1).endsWith("EPUB"));
        assertEquals(6, StringUtils.stateValue(StringUtils.stateName(6)));
        assertEquals(0, StringUtils.stateValue(null));
        // The bookshelf menu checks the saved sort (index 0 expiration, 1 recent, 2 title).
        assertEquals(2, StringUtils.sortIndexOf(StringUtils.parseSortType(StringUtils.sortTypeName(3))));
        assertEquals(1, StringUtils.sortIndexOf(StringUtils.parseSortType("Recent")));
        assertEquals(1, StringUtils.sortIndexOf(StringUtils.parseSortType("unknown")));
    }

    @Test
    public void imagePoolGrowsToFourThreadsOnWifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The image pool as BookshelfGridAdapter builds it; its monitor sizes it for the network.
        ResizableThreadPoolExecutor pool = new ResizableThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new DefaultThreadFactory(0));
        new NetworkMonitor(app, pool, null, null, null, null).shutdown();
        assertEquals(4, pool.getCorePoolSize());
        assertEquals(4, pool.getMaximumPoolSize());
    }

    @Test
    public void storedAccessTokenWithoutExpiryOrRefreshReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        OAuth2AccessToken token = new OAuth2AccessToken("at-1", "bearer", null, null, "openid", null);
        OAuth2AccessToken stored = StorageCrypto.parseAccessToken(app, StorageCrypto.serializeAccessToken(app, token));
        assertEquals("at-1", stored.getAccessToken());
        assertNull(stored.getExpiresIn());
        assertNull(stored.getRefreshToken());
    }
}
