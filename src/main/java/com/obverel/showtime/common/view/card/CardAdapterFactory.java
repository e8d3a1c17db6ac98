/*
 * Picks the card adapter for a theme template: createBaseAdapter first checks whether the list
 * shows images and otherwise defers to createCardAdapter, whose switch maps each named template to
 * its adapter. Every adapter gets the same activity, style and card list, and a null or unlisted
 * template falls back to DefaultCardAdapter.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;

import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

/**
 * Creates the card adapter of the template the theme chooses for a list.
 */
public class CardAdapterFactory {

    /**
     * Never instantiated; the class only offers static factory methods.
     */
    private CardAdapterFactory() {
    }

    /**
     * @return the adapter of the template; a template with no card layout of its own gets the
     * default one
     */
    public static CardAdapter createCardAdapter(Activity activity, ThemeManager.Template template,
                                                CardStyle style, List<CardViewModel> cards) {
        // A null template is handled before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (template == null) {
            return new DefaultCardAdapter(activity, style, cards);
        }
        switch (template) {
            case DICAPRIO:
                return new DiCaprioCardAdapter(activity, style, cards);
            case LAWRENCE:
                return new LawrenceCardAdapter(activity, style, cards);
            case NICHOLSON:
                return new NicholsonCardAdapter(activity, style, cards);
            case PACINO:
                return new PacinoCardAdapter(activity, style, cards);
            case ROBERTS:
                return new RobertsCardAdapter(activity, style, cards);
            case STREEP:
                return new StreepCardAdapter(activity, style, cards);
            case SWINTON:
                return new SwintonCardAdapter(activity, style, cards);
            case WHITAKER:
                return new WhitakerCardAdapter(activity, style, cards);
            case NOT_ROUNDED:
                return new NotRoundedCardAdapter(activity, style, cards);
            // Any enum value without a case above lands here, so a template needs its own case to
            // get its own cards.
            default:
                return new DefaultCardAdapter(activity, style, cards);
        }
    }

    public static BaseCardAdapter createBaseAdapter(Activity activity, ThemeManager.Template template,
                                                    CardStyle style, List<CardViewModel> cards) {
        // Passes noImageList as false, so this overload always returns the template's adapter.
        return createBaseAdapter(activity, template, style, cards, false);
    }

    /**
     * @param noImageList true for a list whose cards show no image: they get the text only card,
     *                    whatever the template
     */
    public static BaseCardAdapter createBaseAdapter(Activity activity, ThemeManager.Template template,
                                                    CardStyle style, List<CardViewModel> cards,
                                                    boolean noImageList) {
        if (noImageList) {
            return new DefaultCardWithoutImageAdapter(activity, style, cards);
        }
        // The CardAdapter from createCardAdapter is returned as a BaseCardAdapter, so CardAdapter
        // has to be a subtype of BaseCardAdapter.
        return createCardAdapter(activity, template, style, cards);
    }
}
