package com.obverel.showtime.vipercomponent.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.store.TimedSurveyStoreImpl;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;
import com.obverel.showtime.vipercomponent.login.logininteractor.LoginInteractorImpl;
import com.obverel.juice.store.LocationStoreImpl;
import com.obverel.showtime.vipercomponent.survey.surveyinteractor.SurveyInteractorImpl;
import com.obverel.showtime.vipercomponent.survey.surveyview.model.SurveyViewModel;
import com.obverel.showtime.vipercomponent.survey.surveyviewmodelfactory.SurveyViewModelFactoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The survey asks the campaign's questions: an unanswered mandatory one is pointed at; the answers
 * go to the customer's metadata, and the timed survey is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private CustomerBench bench;
    private SurveyInteractorImpl interactor;
    private TimedSurveyStoreImpl timedSurveyStore;
    private CustomerMetadataMapping mapping;

    @Before
    public void setUp() throws Exception {
        bench = new CustomerBench();
        SettingStoreImpl settingStore = new SettingStoreImpl(ManagerFactory.getInstance().getMetaData(), new ObjectMapper());
        timedSurveyStore = new TimedSurveyStoreImpl(bench.activity, ManagerFactory.getInstance().getMetaData());
        interactor = new SurveyInteractorImpl(settingStore, bench.customerManager, timedSurveyStore);

        LoginInteractor login = new LoginInteractorImpl(bench.contentStore, bench.customerStore,
                new LocationStoreImpl(bench.activity, ManagerFactory.getInstance().getMetaData()),
                settingStore, bench.customerManager);
        bench.registerAndValidate(login, "ada@example.com", "secret");
        bench.await(cb -> login.login("ada@example.com", "secret", cb));

        mapping = new CustomerMetadataMapping();
        CustomerMetadataMappingItem genre = new CustomerMetadataMappingItem();
        genre.setKey("favouriteGenre");
        genre.setMandatory(true);
        genre.setValue(new String[]{"prosa", "danza"});
        mapping.setItems(new CustomerMetadataMappingItem[]{genre});
        mapping.setMandatoryKeys(new String[]{"favouriteGenre"});
    }

    @After
    public void tearDown() {
        bench.close();
    }

    @Test
    public void answersAreCheckedAndSavedToTheCustomer() throws Exception {
        SurveyViewModelFactoryImpl factory = new SurveyViewModelFactoryImpl(new ResourceManagerImpl(bench.activity));
        assertEquals("favouriteGenre", factory.createViewModel(mapping).getQuestions().get(0).getKey());

        Bundle answers = new Bundle();
        answers.putStringArray("customerMetadataMappingKeys", new String[]{"favouriteGenre"});
        answers.putString("favouriteGenre", " ");
        DataValidator validator = new DataValidator();
        assertTrue(validator.hasError(DataValidator.ValidationType.CUSTOMER_METADATA,
                interactor.getValidationData(answers, mapping)));
        SurveyViewModel error = factory.createViewModel(validator.getError(), validator.getErrorFieldKey());
        assertEquals("favouriteGenre", error.getErrorField());

        answers.putString("favouriteGenre", "danza");
        assertFalse(validator.hasError(DataValidator.ValidationType.CUSTOMER_METADATA,
                interactor.getValidationData(answers, mapping)));
        Customer customer = interactor.loadCustomer();
        customer.setMetadataValue("favouriteGenre", answers.getString("favouriteGenre"));
        assertEquals(CustomerManager.ResultCode.OK, bench.await(cb -> interactor.updateCustomer(customer, cb)));
        assertEquals("danza", bench.customerManager.loadCustomer().getMetadataValue("favouriteGenre", String.class));

        interactor.disableTimedSurvey();
        assertFalse(timedSurveyStore.canShowTimedSurvey());
    }
}
