package com.obverel.showtime.vipercomponent.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.store.FeedbackStoreImpl;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewInteractorImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;
import com.obverel.showtime.vipercomponent.review.reviewviewmodelfactory.ReviewViewModelFactoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Rating sends the feedback; after a bad rating the feedback form completes it. The pages after a
 * rating show the rating given.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private CustomerBench bench;
    private ReviewInteractorImpl interactor;

    private Feedback feedback;
    private CustomerManager.ResultCode result;

    private final ReviewInteractorCallback callback = new ReviewInteractorCallback() {
        @Override
        public void onFetchContentFinished(FetchContentResult<Item> fetched) {
        }

        @Override
        public void onInsertFeedbackFinished(Feedback f, CustomerManager.ResultCode code, String message) {
            feedback = f;
            result = code;
        }

        @Override
        public void onUpdateFeedbackFinished(Feedback f, CustomerManager.ResultCode code, String message) {
            feedback = f;
            result = code;
        }
    };

    @Before
    public void setUp() throws Exception {
        bench = new CustomerBench();
        interactor = new ReviewInteractorImpl(bench.contentStore.loadApplication(),
                ManagerFactory.getInstance().getMetaData(), bench.customerManager,
                new FeedbackStoreImpl(bench.activity), null, null, null);
    }

    @After
    public void tearDown() {
        bench.close();
    }

    @Test
    public void badRatingIsCompletedByTheFeedbackForm() throws Exception {
        interactor.insertFeedback(null, null, null, 2, Feedback.Type.NEGATIVE, callback);
        await(() -> result != null);
        assertEquals(CustomerManager.ResultCode.OK, result);
        assertNotNull(feedback.getPk());
        interactor.storeFeedback(feedback);

        Feedback stored = interactor.getFeedback();
        stored.setName("Eduardo");
        stored.setEmail("eduardo@example.com");
        stored.setMessage("Too long");
        result = null;
        interactor.updateFeedback(stored, callback);
        await(() -> result != null);
        assertEquals(CustomerManager.ResultCode.OK, result);
        assertEquals("Too long", feedback.getMessage());
    }

    @Test
    public void goodRatingOfTheAppShowsItsRating() throws Exception {
        interactor.insertFeedback(null, null, null, 5, Feedback.Type.POSITIVE, callback);
        await(() -> result != null);
        assertEquals(CustomerManager.ResultCode.OK, result);
        assertEquals(Integer.valueOf(Feedback.Type.POSITIVE.getType()), feedback.getType());

        ReviewViewModel page = new ReviewViewModelFactoryImpl(new ResourceManagerImpl(bench.activity),
                new ThemeManagerImpl(bench.activity)).createViewModel(null, 1025, interactor.getAppName(), feedback, true);
        assertTrue(page.isAppReview());
        assertTrue(page.isFromTimedReview());
        assertEquals(Integer.valueOf(5), page.getFeedback().getRating());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
