/*
 * Resolves view-model display strings from a JSON configuration asset, which the constructor reads
 * and parses once into a Jackson tree. A dotted key such as card.title becomes a JSON Pointer that
 * finds a template string. Each $type(key,format) token in that template is replaced with a value
 * from the caller's Bundle or from the ResourceManager. A key that is blank, absent or
 * unconfigured yields null, while a template with any token that fails to resolve yields an empty
 * string.
 */
package com.obverel.showtime.service.viewmodel;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.service.resource.ResourceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewModelConfigurationManagerImpl implements ViewModelConfigurationManager {

    private static final String TAG = ViewModelConfigurationManagerImpl.class.getSimpleName();
    private static final String VIEW_MODEL_CONFIGURATION_FILE_NAME = "vmconfig.json";
    private static final String STRING_PREFIX = "string";
    private static final String DATE_PREFIX = "date";
    private static final String NUMBER_PREFIX = "number";
    private static final String TRANSLATION_PREFIX = "translation";
    private static final String SHOWIFPRESENT_PREFIX = "showIfPresent";
    private static final String JSON_POINTER_PATH_SEPARATOR = "/";
    /**
     * Quoted because replaceAll takes a regex; a bare dot would match every character and turn the
     * whole key into separators.
     */
    private static final String KEY_DOT_SEPARATOR = Pattern.quote(".");
    private static final String VARIABLES = String.format("%s|%s|%s|%s|%s", STRING_PREFIX, DATE_PREFIX, NUMBER_PREFIX, TRANSLATION_PREFIX, SHOWIFPRESENT_PREFIX);
    /**
     * Group 1 is the optional type and group 2 the Bundle key, which may not contain a comma;
     * group 3 is the comma plus format, and group 4 is the format alone.
     */
    private static final Pattern VALUE_REGEX = Pattern.compile(String.format("\\$(%s)?\\(([^,]*)(,(.+))?\\)", VARIABLES), Pattern.CASE_INSENSITIVE);
    private static final String STRING_RESOURCE_NAME_SEPARATOR = "_";
    
    /**
     * Stays null when parsing fails, and getValue then returns null for every key.
     */
    private JsonNode mRootNode;

    private Context mContext;
    private ResourceManager mResourceManager;

    public ViewModelConfigurationManagerImpl(Context context, ResourceManager resourceManager) {
        mContext = context;
        mResourceManager = resourceManager;

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            mRootNode = objectMapper.readValue(loadViewModelConfigurationFile(), JsonNode.class);
        } catch (IOException e) {
            Log.e(TAG, "Error occurred while instantiating root node", e);
        }
    }

    @Override
    public String getViewModelValue(String key, Bundle args) {
        String value = getValue(key);
        return getViewModelValueByValue(value, args);
    }

    /**
     * For example, "$number(duration,%.1f)" with a float 2.5 under duration gives "2.5", and
     * "$(title)" with no title in args gives "".
     */
    private String getViewModelValueByValue(String value, Bundle args) {
        if (value == null || value.isEmpty()) {
            return null;
        }

        Matcher matcher = VALUE_REGEX.matcher(value);
        List<MatchResult> matchResults = new ArrayList<>();
        // All matches are collected first because value is rewritten inside the loop, and the
        // matcher is tied to the original string.
        while (matcher.find()) {
            matchResults.add(matcher.toMatchResult());
        }

        for (MatchResult matchResult : matchResults) {
            String type = matchResult.group(1);
            String matchKey = matchResult.group(2);
            String format = matchResult.group(4);
            String resolvedValue = null;

            if (SHOWIFPRESENT_PREFIX.equals(type)) {
                // The whole result is the first value, only if the second one resolves too
                String present = getViewModelValueByValue(matchKey, args);
                if (!TextUtils.isEmpty(present) && !TextUtils.isEmpty(format)) {
                    String mustBePresent = getViewModelValueByValue(format.trim(), args);
                    // The result is only the resolved first argument, so any template text around
                    // the showIfPresent token is dropped.
                    return !TextUtils.isEmpty(mustBePresent) ? present : "";
                }

                // An empty first argument, or a missing second one, blanks the whole result.
                value = "";
                break;
            } else if (type == null || STRING_PREFIX.equals(type)) {
                resolvedValue = args.getString(matchKey);
            } else if (DATE_PREFIX.equals(type)) {
                Date date = (Date)args.getSerializable(matchKey);
                if (date != null) {
                    if (format != null) {
                        SimpleDateFormat formatter = Dates.createSimpleDateFormat(format);
                        resolvedValue = formatter.format(date);
                    } else {
                        resolvedValue = date.toString();
                    }
                }
            } else if (NUMBER_PREFIX.equals(type)) {
                if (args.containsKey(matchKey)) {
                    if (format != null) {
                        // With a format, the entry is read as a float and passed to String.format,
                        // so the pattern must take a floating-point conversion such as %.1f;
                        // without a format it is read as an int.
                        resolvedValue = String.format(format, args.getFloat(matchKey));
                    } else {
                        resolvedValue = String.valueOf(args.getInt(matchKey));
                    }
                }
            } else if (TRANSLATION_PREFIX.equals(type)) {
                // card.link.title becomes the resource name card_link_title.
                String resourceName = matchKey.replaceAll(KEY_DOT_SEPARATOR, STRING_RESOURCE_NAME_SEPARATOR);
                resolvedValue = mResourceManager.getString(resourceName);
            } else {
                Log.w(TAG, "Unknown configuration type: " + type);
            }

            // Any token that does not resolve, including one of unknown type, blanks the whole
            // result rather than leaving the raw token in place.
            if (resolvedValue == null || resolvedValue.isEmpty()) {
                value = "";
                break;
            }
            // String.replace substitutes every literal occurrence of this token, so a repeated
            // token is filled in one pass.
            value = value.replace(matchResult.group(), resolvedValue);
        }

        return value;
    }

    private String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mRootNode == null) {
            Log.w(TAG, "JSON root node is not initialized");
            return null;
        }

        // card.title becomes /card/title; a missing path or a non-scalar node gives empty text,
        // which getViewModelValueByValue turns into null.
        return mRootNode.at(createJsonPointer(key)).asText();
    }

    private JsonPointer createJsonPointer(String key) {
        String jsonPointer = JSON_POINTER_PATH_SEPARATOR + key.replaceAll(KEY_DOT_SEPARATOR, JSON_POINTER_PATH_SEPARATOR);
        return JsonPointer.compile(jsonPointer);
    }

    private String loadViewModelConfigurationFile() {
        Resources resources = mContext.getResources();
        AssetManager assetManager = resources.getAssets();
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            InputStream inputStream = assetManager.open(VIEW_MODEL_CONFIGURATION_FILE_NAME);
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with \n, which keeps the JSON intact whatever the asset's
                // line endings.
                sb.append(line).append("\n");
            }

        } catch (IOException e) {
            Log.e(TAG, "Unable to read ViewModelConfiguration file");
        } finally {
            try {
                if (reader != null) {
                    // Closing the reader also closes the asset stream it wraps.
                    reader.close();
                }
            } catch (IOException ignored) {
                Log.e(TAG, "Unable to close reader on ViewModelConfiguration file");
            }
        }
        // On a read error, the text read so far is returned, and it may be empty.
        return sb.toString();
    }

}
