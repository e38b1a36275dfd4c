/*
 * Runs under Robolectric and checks that getVideoLikedList fills the shared
 * Constants.VIDEO_LIKED_LIST in the background with one address's liked video ids, then leaves the
 * list empty for an address with none.
 */
package evnonor.shortvideovfunnyapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import evnonor.shortvideovfunnyapp.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MethodTest {

    @Test
    public void likedListHoldsTheVideosAnAddressLikedAndEmptiesForOneWithout() {
        TestSupport.freshServer();
        // Emptied first so that the wait below can only end once this fetch has put ids in the
        // list.
        Constants.VIDEO_LIKED_LIST.clear();
        new Method(RuntimeEnvironment.getApplication()).getVideoLikedList("alice@example.com");
        TestSupport.waitFor(() -> !Constants.VIDEO_LIKED_LIST.isEmpty());
        assertEquals(Arrays.asList(2, 4, 12), Constants.VIDEO_LIKED_LIST);

        new Method(RuntimeEnvironment.getApplication()).getVideoLikedList("nobody@example.com");
        TestSupport.waitFor(() -> Constants.VIDEO_LIKED_LIST.isEmpty());
    }
}
