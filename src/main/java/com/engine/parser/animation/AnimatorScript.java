/*
 * Keeps two parallel lists, one of animation type names and one of argument strings, plus a repeat
 * count. They are filled from a model node through configure or by script commands through
 * execute. The getAnimator command builds an AnimationSet by pairing entry i of each list, so the
 * lists must stay the same length; every path that adds to them adds one entry to each.
 * setAnimations replaces both lists outright, so calling configure discards anything appended
 * before it.
 */
package com.engine.parser.animation;

import android.text.TextUtils;

import com.engine.parser.core.scene.animation.Animation;
import com.engine.parser.core.scene.animation.AnimationSet;

import java.util.ArrayList;

import theme_engine.model.ModelNode;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.Scriptable;

/**
 * 动画脚本
 *
 */
public class AnimatorScript implements Scriptable {
    /**
     * Each instance keeps its own lists and repeat count.
     */
    private ArrayList argLists;
    /**
     * Indexed in step with argLists; toAnimationSet reads argLists.get(i) for every i below
     * animTypes.size(), so a shorter argLists would throw IndexOutOfBoundsException.
     */
    private ArrayList animTypes;
    private static final String CMD_ADD_ANIMATORS = "addAnimators";
    private static final String CMD_GET_ANIMATOR = "getAnimator";
    private static final String CMD_SET_REPEAT = "setRepeat";
    private static final String KEY_ANIM_ARGS = "animArgs";
    private static final String KEY_ANIM_NUM = "animNum";
    private static final String KEY_ANIM_OBJ = "animObj";
    private static final String KEY_ANIM_REPEAT = "animRepeat";
    private static final String KEY_ANIM_TYPE = "animType";
    private static final String CMD_ADD_ANIMATION = "addAnimation";
    /**
     * Passed to AnimationSet as its repeat count; starts at 0 and changes through configure,
     * setAnimations or the setRepeat command.
     */
    private int repeatCount;

    public AnimatorScript() {
        animTypes = new ArrayList();
        argLists = new ArrayList();
        repeatCount = 0;
    }

    /**
     * Replaces the animator's lists with ones built from the model. Without animNum, a single
     * animType/animArgs pair is kept only when both are non-empty. With animNum, indexed keys are
     * read: animNum 2 reads animType0, animArgs0, animType1 and animArgs1, and a missing indexed
     * key adds null. A non-numeric animNum or animRepeat throws NumberFormatException.
     */
    public static AnimatorScript configure(AnimatorScript animator, ModelNode model) {
        ArrayList animTypes = new ArrayList();
        ArrayList argLists = new ArrayList();
        String animNumStr = model.getAttributes().get(KEY_ANIM_NUM);
        if (TextUtils.isEmpty(animNumStr)) {
            String animType = model.getAttributes().get(KEY_ANIM_TYPE);
            String animArgs = model.getAttributes().get(KEY_ANIM_ARGS);
            if (!TextUtils.isEmpty(animType)) {
                if (!TextUtils.isEmpty(animArgs)) {
                    animTypes.add(animType);
                    argLists.add(animArgs);
                }

            }
        } else {
            int animNum = Integer.parseInt(animNumStr);
            for (int i = 0; i < animNum; ++i) {
                String typeKey = KEY_ANIM_TYPE + i;
                String argKey = KEY_ANIM_ARGS + i;
                String type = model.getAttributes().get(typeKey);
                String args = model.getAttributes().get(argKey);
                animTypes.add(type);
                argLists.add(args);
            }
        }

        String animRepeatStr = model.getAttributes().get(KEY_ANIM_REPEAT);
        int animRepeat;
        if (!TextUtils.isEmpty(animRepeatStr)) {
            animRepeat = Integer.parseInt(animRepeatStr);
        } else {
            animRepeat = 0;
        }

        animator.setAnimations(animTypes, argLists, animRepeat);
        return animator;
    }

    /**
     * Creates fresh Animation objects on every call, so each getAnimator command returns a
     * separate set built from the lists as they are at that moment.
     */
    public Animation toAnimationSet() {
        ArrayList animators = new ArrayList();
        for (int i = 0; i < animTypes.size(); ++i) {
            animators.add(Animation.create((String) animTypes.get(i),
                    (String) argLists.get(i)));
        }
        return new AnimationSet(animators, repeatCount);
    }

    @Override
    public Value execute(String cmd, Value... params) {
        Value result = null;
        if (CMD_GET_ANIMATOR.equals(cmd)) {
            result = (Value) new Value(Value.TYPE_OBJECT, toAnimationSet())
                    .clone();
        } else if (CMD_ADD_ANIMATORS.equals(cmd)) {
            // addAnimators and addAnimation behave the same: each appends exactly one type and
            // argument pair.
            appendAnimation(params);
        } else if (CMD_ADD_ANIMATION.equals(cmd)) {
            appendAnimation(params);
        } else if (CMD_SET_REPEAT.equals(cmd)) {
            // The repeat count arrives as a float and is truncated toward zero, so 2.9 becomes 2;
            // calling setRepeat with no parameter throws ArrayIndexOutOfBoundsException.
            int repeat = (int) params[0].floatValue;
            setRepeatCount(repeat);
        }
        return result;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Stores the given list objects themselves, so later appends through appendAnimation also show
     * up in the caller's lists.
     */
    public void setAnimations(ArrayList animTypes, ArrayList argLists, int repeatCount) {
        this.animTypes = animTypes;
        this.argLists = argLists;
        this.repeatCount = repeatCount;
    }

    /**
     * The first parameter gives the type name, and the rest are joined as float text with commas.
     * For example ("fade", 0, 1) stores args "0.0,1.0", and a type alone stores "". An empty array
     * throws on params[0].
     */
    public void appendAnimation(Value... params) {
        if (params != null) {
            String type = params[0].stringValue;
            String args = "";
            for (int i = 1; i < params.length; ++i) {
                args += params[i].floatValue;
                if (i != params.length - 1) args += ",";

            }
            animTypes.add(type);
            argLists.add(args);
        }
    }
}
