package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class SignatureComparatorTest {
    @Test
    public void certificateSetsSortTheSameWhateverTheirOrder() {
        // The font provider check sorts both certificate lists with kind 14, then compares them
        // position by position: shorter certificates first, equal lengths by signed bytes.
        byte[] a = {5, 1};
        byte[] b = {5, 3};
        byte[] negative = {-7, 9};
        byte[] longer = {0, 0, 0};
        SignatureComparator comparator = new SignatureComparator(14);
        List<byte[]> provider = new ArrayList<>(Arrays.asList(longer, b, a, negative));
        List<byte[]> expected = new ArrayList<>(Arrays.asList(a, longer, negative, b));
        Collections.sort(provider, comparator);
        Collections.sort(expected, comparator);
        assertArrayEquals(provider.toArray(), expected.toArray());
        assertArrayEquals(new Object[] {negative, a, b, longer}, provider.toArray());
        assertTrue(comparator.compare(a, b) < 0);
        assertTrue(comparator.compare(a, a.clone()) == 0);
    }
}
