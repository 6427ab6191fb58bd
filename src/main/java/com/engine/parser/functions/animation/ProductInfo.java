/*
 * Answers script calls for device build information. The function name is matched against four
 * constants, and the matching android.os.Build field is wrapped in a Value; any other name returns
 * null.
 */
package com.engine.parser.functions.animation;

import android.os.Build;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Script provider "Product": the device's product, model and brand names and its SDK level.
 */
public class ProductInfo implements ScriptFunctionProvider {
    private static final String GET_PRODUCT = "getProduct";
    private static final String GET_MODEL = "getModel";
    private static final String GET_BRAND = "getBrand";
    private static final String GET_SDK_INT = "getSdkInt";

    @Override
    public Value invoke(String name, Value... args) {
        if (GET_PRODUCT.equals(name)) {
            return new Value(Build.PRODUCT);
        } else if (GET_MODEL.equals(name)) {
            return new Value(Build.MODEL);
        } else if (GET_BRAND.equals(name)) {
            return new Value(Build.BRAND);
        } else if (GET_SDK_INT.equals(name)) {
            // The SDK level reaches scripts as a float, so level 30 reads as 30.0.
            return new Value((float) Build.VERSION.SDK_INT);
        }
        return null;
    }
}
