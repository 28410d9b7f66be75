/*
 * Turns raw post, comment and notice text into Android spannable text. Face tokens of the form
 * {:name:} become bitmap image spans, @mentions and #topic# runs get link colouring or click
 * handlers, and leading placeholder letters are covered by badge icons. A static initializer fills
 * two insertion-ordered maps, one from name to drawable id and one from name to pre-scaled bitmap,
 * by reflecting on R.drawable fields, and getFace reads the bitmap map. Most parse methods build a
 * SpannableString, sometimes from HTML with prepended img tags, then run getFace and then the
 * mention, badge and topic passes in a fixed order. Other helpers turn HTML links into click
 * spans, restyle URL spans, act on app links found on the clipboard, and measure text width.
 */
package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.span.QMUIAlignMiddleImageSpan;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.ShowTopicIndexActivity;
import net.duohuo.magappx.common.base.IconImageGet;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.span.CenteredImageSpan;
import net.duohuo.magappx.common.view.textview.ITouchableSpan;
import net.duohuo.magappx.main.user.UserHomeActivity;

public class TextFaceUtil {

    /**
     * Maps a face name to its drawable resource id. Only the static initializer fills it, in
     * facenames order followed by names order, and only for names whose drawable field exists.
     */
    public static final HashMap<String, Integer> facesKeyString = new LinkedHashMap<>();
    /**
     * Holds the same keys as facesKeyString, mapped to bitmaps already scaled to 20x20 dp for
     * faces or 30x17 dp for the names entries. getFace looks tokens up here, so a key missing from
     * this map stays plain text.
     */
    public static final HashMap<String, Bitmap> facesBitmapString = new LinkedHashMap<>();

    /**
     * Returns 0 for positions at or past the end of facenames. Otherwise it returns the resource
     * id registered under that name, so position 0 looks up the first face name.
     */
    public static int getFaceAt(int position) {
        if(position >= facenames.length) {
            return 0;
        }
        Integer faceId = facesKeyString.get(facenames[position]);
        return faceId;
    }
    /**
     * Has no bounds check, so callers must pass a position from 0 to facenames.length - 1 or get
     * ArrayIndexOutOfBoundsException.
     */
    public static String getFaceName(int position) {
        return facenames[position];
    }

    // 将{:表情名:}替换为表情图片
    private static void getFace(SpannableString spanString, CharSequence content) {
        // The context comes from the IoC container, so the container must be set up before any
        // parse method runs.
        Context context = IocContainer.getShare().getApplicationContext();
        // Group 1 is a run with no ':', '[' or ']' between "{:" and ":}". For example "{:abc:}"
        // yields the key "abc", and the image span covers all seven characters.
        Pattern pattern = Pattern.compile("\\{:([^:\\[\\]]+):\\}");
        // Matching runs on spanString itself, and the content argument is not read. Offsets
        // therefore always line up with the span target, even when spanString was rendered from
        // HTML.
        Matcher matcher = pattern.matcher(spanString);

        while (matcher.find()) {
            String key = matcher.group(1);
            Bitmap bitmap = facesBitmapString.get(key);
            if (bitmap != null) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap);
                // The matcher scanned this same text, so end() is within its length and setSpan
                // stays in range.
                if (matcher.end() <= spanString.length()) {
                    spanString.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }


    /**
     * The order fixes the resource number: entry i maps to the drawable field "face_" plus i+1
     * padded to three digits. getFaceAt and getFaceName index into this array.
     */
    public static final String[] facenames = {"爱你", "奸笑", "鼓掌", "沮丧","拜拜","悲伤",  "调皮","鄙视",
        "闭嘴","恶心","馋嘴","抱抱","吃惊","打哈欠","打脸","惊讶","打头","憨笑","害羞","汗","口罩","微笑","糗","哼","色","挤眼","可爱","可怜","得意","困",
            "懒得理你","大哭","暴怒","怒骂","钱","亲亲","傻眼","生病","失望","糗大了","睡着了","思考","太开心","偷笑","吐","抠鼻孔","委屈","笑哭","大笑",
        "嘘","阴险","疑问","右哼哼","左哼哼","晕","抓狂","男孩儿","女孩儿","围观","奥特曼","狗狗","喵","神兽","兔子","熊猫","猪头",
            "不要","赞","哈哈","来啊","OK", "弱","握手","耶","牛","作揖","防毒面具","肥皂","旅行","炸弹","玫瑰","礼品","蛋糕",
            "给力","囧","萌","神马","V5","双喜","毛线","飞机","蜡烛","干杯"
    };



    /**
     * Extra entries loaded from the fields face_095, face_096 and face_097 at a wider 30x17 dp
     * size instead of the square face size.
     */
    public static final String[] names = {"精华", "加亮", "热门"
    };

    static {
        // This runs once, on first use of the class, and decodes every bitmap up front so later
        // parsing only does map lookups.
        Context context = IocContainer.getShare().getApplicationContext();
        String resfix = "face_";
        for (int i = 0; i < facenames.length; i++) {
            int position = i + 1;
            // Positions below 10 get two zeros and the rest get one. For example, position 5 gives
            // "face_005" and position 42 gives "face_042".
            String name = position < 10 ? resfix + "00" : resfix + "0";
            Integer value ;
            try {
                // getInt(null) works because R.drawable fields are static. A missing field throws
                // NoSuchFieldException, the catch below takes it, and that name is skipped.
                value = R.drawable.class.getDeclaredField(name + position).getInt(null);
                if(null != value){
                    facesKeyString.put(facenames[i],value);
                    // The bitmap is decoded at full size and then scaled to 20x20 dp, so every
                    // face draws at the same size whatever the source image is.
                    Bitmap bitmap = ImageUtil.zoomBitmap(BitmapFactory.decodeResource(context.getResources(), value), IUtil.dip2px(context, 20), IUtil.dip2px(context, 20));
                    facesBitmapString.put(facenames[i],bitmap);
                }
            } catch (Exception e) {
                // Each name is loaded on its own, so one failure only drops that entry from both
                // maps.
                e.printStackTrace();
            }
        }
        // The names entries use face_0 plus (95 + i), giving face_095, face_096 and face_097 for
        // the three entries.
        int index = 95;
        for (int i = 0; i < names.length; i++) {
            Integer value ;
            try {
                value = R.drawable.class.getDeclaredField(resfix + "0" + (index + i)).getInt(null);
                if(null != value){
                    facesKeyString.put(names[i], value);
                    // These badges are scaled to 30 dp wide by 17 dp high rather than the 20 dp
                    // square used for faces.
                    Bitmap bitmap = ImageUtil.zoomBitmap(BitmapFactory.decodeResource(context.getResources(), value), IUtil.dip2px(context, 30), IUtil.dip2px(context, 17));
                    facesBitmapString.put(names[i],bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //电话号码特征
    private static String phoneRegex = "\\+?(\\d{2,8}([- ]?\\d{3,8}){2,6}|\\d{5,20})";

    /**
     * Delegates to the topics overload with null topics. The result has face images and coloured
     * but non-clickable mentions.
     */
    public static CharSequence parseFaceLink(String content) {
        return parseFaceLink(content, null);
    }

    /**
     * Replaces face tokens only, with no mention or topic handling. Empty or null input returns
     * the plain String "".
     */
    public static CharSequence chatParseFaceLink(String content) {
        if(TextUtils.isEmpty(content)){
            return "";
        }
        SpannableString spanString;

        spanString = new SpannableString(content);

        getFace(spanString, content);

        return spanString;
    }

    /**
     * Delegates with null topics, so only faces and, when patchy is true, clickable mentions are
     * applied.
     */
    public static CharSequence parseFaceLink(String content, boolean patchy) {
        return parseFaceLink(content, null, patchy);
    }

    /**
     * Applies faces first, then clickable mentions only when patchy is true, then clickable topics
     * when a list is given. Empty input returns the plain String "".
     */
    public static CharSequence parseFaceLink(String content, List<Topic> topics, boolean patchy) {
        if(TextUtils.isEmpty(content)){
            return "";
        }
        SpannableString spanString;

        spanString = new SpannableString(content.toString());

        getFace(spanString, content);

        // When patchy is false, mentions are left with no colour or click handling at all.
        if (patchy) {
            getClickAt(spanString, content);
        }

        if (topics != null) {
            getTopic(spanString, content, topics);
        }

        return spanString;

    }

    /**
     * Unlike the patchy overload, mentions here are always coloured but never clickable. Topics
     * become clickable only when a list is passed.
     */
    public static CharSequence parseFaceLink(String content, List<Topic> topics) {
        if(TextUtils.isEmpty(content)){
            return "";
        }
        SpannableString spanString;

        spanString = new SpannableString(content.toString());

        getFace(spanString, content);

        getSpanAt(spanString, content);

        if (topics != null) {
            getTopic(spanString, content, topics);
        }

        return spanString;

    }

    /**
     * The HTML is rendered first, so face and mention matching run over the displayed text.
     * getClickAt is handed the spannable itself, so mention offsets match it rather than the raw
     * markup.
     */
    public static CharSequence parseImgFaceLink(String content) {
        if(TextUtils.isEmpty(content)){
            return "";
        }
        Spanned span = StrUtil.htmlToSpan(content, IconImageGet.instance(), null);
        SpannableString spannableString = new SpannableString(span);
        // Any exception is swallowed, and whatever spans were already set are returned.
        try {
            getFace(spannableString, content);
            getClickAt(spannableString, spannableString);
        } catch (Exception e) {

        }
        return spannableString;
    }

    /**
     * Applies faces, coloured mentions and coloured topics, none of them clickable. Empty input
     * returns an empty SpannableString rather than a String.
     */
    public static CharSequence parseTopicLink(String content) {
        if(TextUtils.isEmpty(content)){
            return new SpannableString("");
        }
        SpannableString spanString;

        spanString = new SpannableString(content.toString());

        getFace(spanString, content);

        // Here content has the same text as spanString, so mention offsets found on content apply
        // directly.
        getSpanAt(spanString, content);

        getSpanTopic(spanString, content);

        return spanString;
    }

    /**
     * Each tag becomes an <img src> placed before the content and is rendered through
     * IconImageGet. c2 is empty only when there are no tags and the content is empty.
     */
    public static CharSequence parseTopicLink(String content, List<String> czjtags) {
        StringBuilder contentBuilder = new StringBuilder();
        for (int i = 0; i < czjtags.size(); i++) {
            contentBuilder.append("<img src=\"");
            contentBuilder.append(czjtags.get(i));
            contentBuilder.append("\"/>");
        }
        String c1 = contentBuilder.toString();
        String c2 = c1 + content;
        if(TextUtils.isEmpty(c2)){
            return new SpannableString("");
        }
        Spanned span = StrUtil.htmlToSpan(c2, IconImageGet.instance(), null);
        SpannableString spannableString = new SpannableString(span);
        getFace(spannableString, c2);
        // The rendered spannable is passed in place of c2 because the HTML markup is gone from the
        // displayed text, and offsets in c2 would not line up.
        getSpanAt(spannableString, spannableString);
        // getSpanTopic matches on spanString, so topic offsets follow the rendered text even
        // though c2 is passed.
        getSpanTopic(spannableString, c2);
        return spannableString;
    }

    /**
     * Prepends "A" when type is 1, then "N" when top is 1, so both flags give "NA" plus the text.
     * Each placeholder letter is later covered by one badge image.
     */
    public static CharSequence parseTopicAndTopLink(String content, int type, int top) {
        if(TextUtils.isEmpty(content)){
            return new SpannableString("");
        }
        String _content = content;
        if(type == 1) {
            _content = "A" + _content;
        }
        if(top == 1) {
            _content = "N" + _content;
        }

        SpannableString spanString = new SpannableString(_content);

        getFace(spanString, _content);

        // _content holds the same text as spanString, so mention offsets line up.
        getSpanAt(spanString, _content);

        // The arguments go as (top, type) into parameters named (type, top). A caller's type of 1
        // therefore draws tag_top and top of 1 draws tag_elite. With both flags, tag_top covers
        // index 0 ('N') and tag_elite index 1 ('A'). With only top set, "N" plus text gets
        // tag_elite at index 0.
        getTopAndDigest(spanString, _content, top, type);

        getSpanTopic(spanString, _content);

        return spanString;
    }

    /**
     * Works like the plain overload, but the placeholder letters sit before the img tags in the
     * HTML. After rendering they are still at indexes 0 and 1, where the badges are placed.
     */
    public static CharSequence parseTopicAndTopLink(String content, int type, int top, List<String> czjtags) {
        StringBuilder contentBuilder = new StringBuilder();
        for (int i = 0; i < czjtags.size(); i++) {
            contentBuilder.append("<img src=\"");
            contentBuilder.append(czjtags.get(i));
            contentBuilder.append("\"/>");
        }
        String c1 = contentBuilder.toString();
        String c2 = c1 + content;
        if(TextUtils.isEmpty(c2)){
            return new SpannableString("");
        }

        String _content = c2;
        if(type == 1) {
            _content = "A" + _content;
        }
        if(top == 1) {
            _content = "N" + _content;
        }

        Spanned span = StrUtil.htmlToSpan(_content, IconImageGet.instance(), null);
        SpannableString spanString = new SpannableString(span);

        getFace(spanString, _content);
        // The rendered spannable is passed so mention offsets match the text without markup.
        getSpanAt(spanString, spanString);
        getTopAndDigest(spanString, _content, top, type);
        getSpanTopic(spanString, _content);
        return spanString;
    }

    /**
     * Applies faces only. Empty input returns an empty SpannableString.
     */
    public static CharSequence parseNoticeLink(String content) {
        if(TextUtils.isEmpty(content)){
            return new SpannableString("");
        }
        SpannableString spanString = new SpannableString(content);
        getFace(spanString, content);
        return spanString;
    }

    /**
     * Renders the tag images and content through HTML, then applies faces and nothing else.
     */
    public static CharSequence parseNoticeLink(String content, List<String> czjtags) {
        StringBuilder contentBuilder = new StringBuilder();
        for (int i = 0; i < czjtags.size(); i++) {
            contentBuilder.append("<img src=\"");
            contentBuilder.append(czjtags.get(i));
            contentBuilder.append("\"/>");
        }
        String c1 = contentBuilder.toString();
        String c2 = c1 + content;
        if(TextUtils.isEmpty(c2)){
            return new SpannableString("");
        }

        Spanned span = StrUtil.htmlToSpan(c2, IconImageGet.instance(), null);
        SpannableString spanString = new SpannableString(span);

        getFace(spanString, c2);
        return spanString;
    }

    /**
     * These four overloads all funnel into the six-argument form. czjType defaults to -1, which
     * means no share icon, and the topic colour defaults to null.
     */
    public static CharSequence parseTopicDigestAndTop(String content, List<Topic> topics, int type, int top) {
        return parseTopicDigestAndTop(content, topics, type, top, (String) null);
    }

    public static CharSequence parseTopicDigestAndTop(String content, List<Topic> topics, int type, int top, int czjtype) {
        return parseTopicDigestAndTop(content, topics, type, top, czjtype, null);
    }

    public static CharSequence parseTopicDigestAndTop(String content, List<Topic> topics, int type, int top, String topticColor) {
        return parseTopicDigestAndTop(content, topics, type, top, -1, topticColor);
    }

    public static CharSequence parseTopicDigestAndTop(String content, int type, int top) {
        return parseTopicDigestAndTop(content, null, type, top);
    }

    /**
     * Prepends "A" for top, then "N" for type, then "T" for czjType, so all three flags give "TNA"
     * plus the text. getTopAndDigest then puts the share icon on index 0, tag_top on the next
     * index when top is 1, and tag_elite on the one after when type is 1. For example, only type
     * set gives "N" plus text with tag_elite at index 0.
     */
    public static CharSequence parseTopicDigestAndTop(CharSequence content, List<Topic> topics, int type, int top, int czjType, String topticColor) {
        if(TextUtils.isEmpty(content)){
            return "";
        }
        if(top == 1) {
            content = "A" + content;
        }
        if(type == 1) {
            content = "N" + content;
        }
        if(czjType == 1) {
            content = "T" + content;
        }
        SpannableString spanString = new SpannableString(content);
        getFace(spanString, content);
        getTopAndDigest(spanString, content.toString(), type, top, czjType);
        if (topics != null) {
            // Topics become clickable only when a list is given, drawn in topticColor or the
            // default link colour. Mentions are made clickable in every case.
            getTopic(spanString, content, topics, topticColor);
        }
        getClickAt(spanString, content);
        return spanString;
    }

    /**
     * Has no empty check and adds no badge prefixes. It applies faces, optional clickable topics
     * and clickable mentions to the text as given.
     */
    public static CharSequence getTagsTopicDigest(CharSequence content, List<Topic> topics) {
        SpannableString spanString = new SpannableString(content);
        getFace(spanString, content);
        if (topics != null) {
            getTopic(spanString, content, topics, null);
        }
        getClickAt(spanString, content);
        return spanString;
    }

    /**
     * The placeholders "A" for top and "N" for type are prepended before HTML rendering, and
     * getTopAndDigest gets (type, top, -1). Badges then land on indexes 0 and 1 the same way as in
     * the six-argument form, with no share icon. There is no empty check.
     */
    public static CharSequence parseTopicDigestAndTop(String content, List<Topic> topics, int type, int top, List<String> czjTags) {
        StringBuilder contentBuilder = new StringBuilder();
        for (int i = 0; i < czjTags.size(); i++) {
            contentBuilder.append("<img src=\"");
            contentBuilder.append(czjTags.get(i));
            contentBuilder.append("\"/>");
        }
        String c1 = contentBuilder.toString();
        String c2 = c1 + content;

        if(top == 1) {
            c2 = "A" + c2;
        }
        if(type == 1) {
            c2 = "N" + c2;
        }
        Spanned span = StrUtil.htmlToSpan(c2, IconImageGet.instance(), null);
        SpannableString spanString = new SpannableString(span);
        getFace(spanString, c2);
        getTopAndDigest(spanString, c2, type, top, -1);
        if (topics != null) {
            getTopic(spanString, c2, topics, null);
        }
        // The rendered spannable is passed so clickable mentions line up with the displayed text.
        getClickAt(spanString, spanString);
        return spanString;
    }


    /**
     * Fixes czjType at -1, so no share icon is drawn and badges start at index 0.
     */
    private static void getTopAndDigest(SpannableString spanString, String content, int type, int top) {
        getTopAndDigest(spanString, content, type, top, -1);
    }

    /**
     * A null content is treated as "". Each ImageSpan from Html.fromHtml is swapped for a
     * QMUIAlignMiddleImageSpan over the same range and drawable, but only when the result is a
     * SpannableStringBuilder, since that is the mutable type the cast needs.
     */
    public static Spanned htmlToSpan(String content, Html.ImageGetter imageGetter, Html.TagHandler tagHandler){
        Spanned spanned = Html.fromHtml(content == null ? "" : content, imageGetter, tagHandler);
        if(spanned instanceof SpannableStringBuilder) {

            int length = spanned.length();
            // getSpans returns an array taken before the loop, so removing spans while iterating
            // does not disturb it.
            ImageSpan[] imageSpans = spanned.getSpans(0, length, ImageSpan.class);
            for(ImageSpan imageSpan : imageSpans) {
                int start = spanned.getSpanStart(imageSpan);
                int end = spanned.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                QMUIAlignMiddleImageSpan qmuiAlignMiddleImageSpan = new QMUIAlignMiddleImageSpan(drawable, -100);
                //先添加新的ImageSpan，再删除旧的ImageSpan
                ((SpannableStringBuilder) spanned).setSpan(qmuiAlignMiddleImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((SpannableStringBuilder) spanned).removeSpan(imageSpan);
            }
        }
        return spanned;
    }

    /**
     *
     * @param spanString
     * @param content
     * @param type 是否精华
     * @param top 是否置顶
     */
    private static void getTopAndDigest(SpannableString spanString, String content, int type, int top, int czjType) {
        // next is the index of the next unused placeholder letter. The string must start with one
        // placeholder per set flag, in the order share, top, elite, because each badge covers
        // exactly one character.
        int next = 0;
        if(czjType == 1) {
            setImageSpan(spanString, R.drawable.content_share_icon_red, 0, 1);
            next = 1;
        }
        if(top == 1) {
            setImageSpan(spanString, R.drawable.tag_top, next, next + 1);
            next = next + 1;
        }
        if(type == 1) {
            // The elite badge is the last one, so next is not advanced after it.
            setImageSpan(spanString, R.drawable.tag_elite, next, next+1);
        }
    }

    /**
     * Converts the drawable to a bitmap, scales it to 20x20 dp and spans it over [start, end).
     * Only an empty string is skipped; a range past the end makes setSpan throw.
     */
    public static void setImageSpan(SpannableString spanString, int imgRes, int start, int end) {
        Bitmap bitmap = ImageUtil.drawableToBitmap(ContextCompat.getDrawable(Ioc.getApplicationContext(), imgRes));
        bitmap = ImageUtil.zoomBitmap(bitmap, IUtil.dip2px(Ioc.getApplicationContext(), 20),  IUtil.dip2px(Ioc.getApplicationContext(), 20));
        CenteredImageSpan imageSpan = new CenteredImageSpan(Ioc.getApplicationContext(), bitmap);
        if(spanString.length() > 0) {
            spanString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 添加话题链接样式
     */
    private static void getSpanTopic(SpannableString spanString, CharSequence content) {
        // The lazy pattern pairs hashes from left to right. "#a# b #c#" gives two matches, while
        // "#a#b#" gives one covering "#a#" and leaves "b#" plain. Spans here only colour the text,
        // and the content argument is not read.
        Pattern pattern = Pattern.compile("\\#(.*?)\\#");
        Matcher matcher = pattern.matcher(spanString);

        while (matcher.find()) {
            final String key = matcher.group(1);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#586b94"));
            if (matcher.end() <= spanString.length()) {
                spanString.setSpan(colorSpan, matcher.start(), matcher.end(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /*
    * 计算话题标签的个数
    * */
    public static int getMatchTopicCount(String string){
        // Uses the same lazy pattern as the topic passes, so "##" counts as one topic with an
        // empty name, and an odd trailing '#' is not counted.
        Pattern pattern = Pattern.compile("\\#(.*?)\\#");
        Matcher matcher = pattern.matcher(string);
        int n = 0;
        while (matcher.find()){
            n++;
        }
        return n;
    }

    /**
     * 添加话题链接样式
     */
    private static void getTopic(SpannableString spanString, CharSequence content, final List<Topic> topics, String topticColor) {
        // Each #name# match gets its own ClickableSpan over the full match, hashes included.
        Pattern pattern = Pattern.compile("\\#(.*?)\\#");
        Matcher matcher = pattern.matcher(spanString);

        while (matcher.find()) {
            final String key = matcher.group(1);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // A non-empty topticColor must be a string Color.parseColor accepts, or
                    // drawing throws IllegalArgumentException.
                    ds.setColor(Color.parseColor(TextUtils.isEmpty(topticColor) ? "#586b94" : topticColor));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Compares the text between the hashes with each topic name exactly. The first
                    // topic that matches opens, and the search stops there.
                    for (Topic topic : topics) {
                        if (topic.getName().equals(key)) {
                            // Starting an activity from the application context needs
                            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only when no current
                            // activity exists.
                            Context context = Ioc.getCurrentActivity();
                            Intent intent = new Intent();
                            if (context == null) {
                                context = Ioc.getApplicationContext();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.setClass(context, ShowTopicIndexActivity.class);
                            // The topic id is sent as a String extra, not a number.
                            intent.putExtra("topicId", topic.getId() + "");
                            context.startActivity(intent);
                            return;
                        }
                    }
                    // Reached only when no topic in the list has this name.
                    Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentContext(), "话题不存在");
                }
            };
            if (matcher.end() <= spanString.length()) {
                spanString.setSpan(clickSpan, matcher.start(), matcher.end(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void getTopic(SpannableString spanString, CharSequence content, final List<Topic> topics) {
        getTopic(spanString, content, topics, null);
    }

    private static void getSpanAt(SpannableString spanString, CharSequence content) {
        // Matches '@', then one or more characters that are not a full-width colon, newline or
        // whitespace, then one whitespace character, which is included in the match. "@bob hi"
        // gives "@bob " at 0..5. A mention at the very end with nothing after it is not matched.
        Pattern pattern = Pattern.compile("@([^：\\n\\s]+)\\s");
        // Matching runs on content, so callers must pass text identical to spanString. The end
        // check only keeps setSpan from going past the end.
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#586b94"));
            if (matcher.end() <= spanString.length()) {
                spanString.setSpan(colorSpan, matcher.start(), matcher.end(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void getClickAt(SpannableString spanString, CharSequence content) {
        // Uses the same mention pattern as getSpanAt, so the same trailing-whitespace rule
        // applies.
        Pattern pattern = Pattern.compile("@([^：\\n\\s]+)\\s");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            // key is the name without '@' or the trailing whitespace, and it is what the click
            // sends as the username extra.
            final String key = matcher.group(1);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#586b94"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (TextUtils.isEmpty(key)) {
                        Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentContext(), "用户不存在");
                        return;
                    }
                    Context context = Ioc.getCurrentActivity();
                    Intent intent = new Intent();
                    if (context == null) {
                        context = Ioc.getApplicationContext();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setClass(context, UserHomeActivity.class);
                    intent.putExtra("username", key);
                    context.startActivity(intent);
                }
            };
            if (matcher.end() <= spanString.length()) {
                // The span stops at end() - 1 to leave out the trailing whitespace. For "@bob hi"
                // the clickable range is 0..4, covering "@bob".
                spanString.setSpan(clickSpan, matcher.start(), matcher.end() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Only a hint starting with "C " is changed: its first character is covered by a 14 dp comment
     * icon. Other hints come back as plain spannable text.
     */
    public static SpannableString parseCommentHint(String hintContent) {
        SpannableString spanString = new SpannableString(hintContent);
        if (!TextUtils.isEmpty(hintContent) && hintContent.startsWith("C ")) {
            Bitmap bitmap = ImageUtil.drawableToBitmap(Ioc.getApplicationContext().getResources().getDrawable(R.drawable.icon_comment));
            bitmap = ImageUtil.zoomBitmap(bitmap, IUtil.dip2px(Ioc.getApplicationContext(), 14), IUtil.dip2px(Ioc.getApplicationContext(), 14));
            CenteredImageSpan span = new CenteredImageSpan(Ioc.getApplicationContext(), bitmap);
            spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public static long lastSpanClickTime;

    /**
     * Adds a ClickableSpan with the URLSpan's range and flags and keeps the URLSpan in place. The
     * activity is captured when this runs; if there is none, nothing is added. A click sends the
     * URL to UrlScheme.toUrl.
     */
    public static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {

        final Context context = Ioc.getCurrentActivity();
        if (context == null) {
            return;
        }
        final int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        final int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        final int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                UrlScheme.toUrl(context, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) { // 覆盖此方法
                ds.setColor(Color.parseColor("#586b94"));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 将html中的链接替换为可点击的样式
     */
    public static CharSequence getClickableHtml(String html) {
        // The builder copies the spans from the parsed HTML, and each URLSpan gets a clickable
        // overlay. Any exception is swallowed, and the builder is returned as far as it got.
        Spanned spannedHtml = fromHtmlToSpanned(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        try {
            URLSpan urls[] = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);

            for (final URLSpan span : urls) {
                setLinkClickable(clickableHtmlBuilder, span);
            }
        } catch (Exception e) {

        }
        return clickableHtmlBuilder;
    }

    /**
     * A null input is treated as "". The version check keeps the two-argument fromHtml, added in
     * API 24, from being called on older devices.
     */
    public static Spanned fromHtmlToSpanned(String hml) {
        if (hml == null) {
            hml = "";
        }
        Spanned spanned = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(hml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(hml);
        }
        return spanned;
    }

    /**
     * Collects group 1 of every match in order and returns an empty list when nothing matches.
     * rgex must contain at least one capture group, or group(1) throws.
     */
    public static List<String> getSubUtil(String soap, String rgex) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

    /**
     * Reads the first clipboard item and takes one of three paths. Text holding a "##mag...mag##"
     * payload opens a popup with the first payload. A decoded link starting with the app scheme
     * opens through UrlScheme. A link carrying a_k_protocol goes through the protocol branches
     * below.
     */
    public static void clipboardCheck(final Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip == null) {
                return;
            }
            ClipData.Item clipText = null;
            if (primaryClip.getItemCount() > 0) {
                clipText = primaryClip.getItemAt(0);
            } else {
                return;
            }

            // Clips without text give a null getText, and the NullPointerException ends up in the
            // outer catch.
            String clipStr = clipText.getText().toString();
            if (!TextUtils.isEmpty(clipStr)) {
                if (getSubUtil(clipStr, "##mag(.*?)mag##") != null && getSubUtil(clipStr, "##mag(.*?)mag##").size() > 0) {
                    String dataStr = getSubUtil(clipStr, "##mag(.*?)mag##").get(0);
                    if (!TextUtils.isEmpty(dataStr)) {
                        ((MagBaseActivity) Ioc.getCurrentActivity()).getActivity().openPopwindow(dataStr);
                    }
                } else {
                    // Decoding happens before the prefix checks so percent-encoded links are
                    // recognised. Malformed encoding throws IllegalArgumentException, which the
                    // outer catch takes.
                    String url = URLDecoder.decode(clipStr, "UTF-8");
                    if (url.startsWith(UrlScheme.appcode + "://")) {
                        UrlScheme.toUrl(Ioc.getCurrentActivity(), url);
                        // The clipboard is set to empty text so the next check does not handle the
                        // same link again.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                    } else if (url.indexOf("a_k_protocol") != -1) {
                        try {
                            // For "X&a_k_protocol=APP&asyn_ask=Y", c_before captures "APP", which
                            // must equal the app code. Then X is opened, Y is fetched with a GET
                            // whose result is ignored, and the clipboard is cleared. If no '&'
                            // follows the protocol value, get(0) throws and the inner catch clears
                            // the clipboard.
                            if (url.indexOf("&asyn_ask=") != -1) {
                                List<String> c_before = getSubUtil(url, "a_k_protocol=(.*?)&");
                                String append = c_before.get(0);
                                if (append.equals(UrlScheme.appcode)) {
                                    String[] split1 = url.split("asyn_ask=");
                                    String[] split = url.split("&a_k_protocol=");
                                    if (!(split.length <= 1) && !TextUtils.isEmpty(split[0])) {
                                        UrlScheme.toUrl(Ioc.getCurrentActivity(), split[0]);
                                    }
                                    if (!(split1.length <= 1) && !TextUtils.isEmpty(split1[1])) {
                                        Net net = Net.url(split1[1]);
                                        net.showProgress(false);
                                        net.get(new Task<Result>() {

                                            @Override
                                            public void onResult(Result result) {

                                            }
                                        });
                                    }
                                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                                }
                            } else {
                                // For "X&a_k_protocol=APP", split[1] is "APP", and X opens only
                                // when that equals the app code. Any further parameters after it
                                // make the comparison fail. The clipboard is cleared here whether
                                // or not it matched.
                                String[] split = url.split("&a_k_protocol=");
                                if (split.length > 1) {
                                    if (split[1].equals(UrlScheme.appcode)) {
                                        UrlScheme.toUrl(Ioc.getCurrentActivity(), split[0]);
                                    }
                                }
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                            }
                        } catch (Exception e) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Every failure ends here and is ignored, including a missing current activity.
            String message = e.getMessage();
        }
    }

    public static void addLinks(TextView textView) {
        // Web URLs are linked first. Then runs matching phoneRegex also become URLSpans, with no
        // scheme passed in.
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        Linkify.addLinks(textView, Pattern.compile(phoneRegex), null);
    }

    /**
     * phoneRegex must match the whole text. It allows an optional '+', then either 2 to 8 digits
     * followed by two to six groups of 3 to 8 digits, each group optionally preceded by '-' or a
     * space, or a single run of 5 to 20 digits. "021 555 1234" and "13812345678" both pass, while
     * "010-12345678" fails because it has only one extra group.
     */
    public static boolean checkPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Pattern p = Pattern.compile(phoneRegex);
        Matcher m = p.matcher(text);

        if(m.matches()){
            return true;
        }
        return false;
    }

    /**
     * Uses the default link colour.
     */
    public static void stripUnderlines(TextView textView) {
        stripUnderlines(textView, null);
    }

    public static void stripUnderlines(TextView textView, String topicColor) {
        try {
            // If the view's text is not Spannable, the cast throws and the empty catch leaves the
            // view unchanged.
            Spannable s = (Spannable) textView.getText();
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                // Each URLSpan is removed and replaced over the same range with flags 0 by one
                // that draws without an underline and handles clicks itself.
                s.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL(), topicColor);
                s.setSpan(span, start, end, 0);
            }
            // Setting the text again makes the view redraw with the new spans.
            textView.setText(s);
        } catch (Exception e) {

        }
    }



    /**
     * A URL span drawn in topicColor, or the default link colour, with no underline. A click on a
     * phone-like URL opens an action sheet; any other URL goes to UrlScheme.toUrl.
     */
    public static class URLSpanNoUnderline extends URLSpan implements ITouchableSpan {
        public URLSpanNoUnderline(String url, String topicColor) {
            super(url);
            this.url = url;
            this.topicColor = topicColor;
        }

        /**
         * The URL is held in this field so onClick and the listener below read it directly.
         */
        String url;
        String topicColor;

        @Override
        public void updateDrawState(TextPaint ds) {// 覆盖此方法
            ds.setColor(Color.parseColor(TextUtils.isEmpty(topicColor) ? "#586b94" : topicColor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // Nothing happens if no activity is current, because the sheet and the dialer both
            // need one.
            final Activity activity = Ioc.getCurrentActivity();
            if (activity == null) {
                return;
            }
            // 电话号码 提示
            if (checkPhoneNumber(url)) {
                // The keyboard is hidden before the sheet is shown.
                IUtil.hideSoftInput(view);
                ActionSheet actionSheet = new ActionSheet(activity);
                View view1 = LayoutInflater.from(activity).inflate(R.layout.action_sheet_item, null);
                TextView call = (TextView) view1.findViewById(R.id.name);
                call.setTextColor(ContextCompat.getColor(activity, R.color.grey_light));
                call.setText(url + " 可能是一个电话号码，你可以");
                actionSheet.addItemView(view1);
                actionSheet.setItems(new String[]{"呼叫", "复制号码"});
                actionSheet.show(activity);
                actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                    @Override
                    public void onAction(Integer i) {
                        // The listener treats 1 as dialling and 2 as copying. ACTION_DIAL only
                        // fills in the number in the dialer, so no call permission is used.
                        if (i == 1) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                            activity.startActivity(dialIntent);
                        } else if (i == 2) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
                            Toast.makeText(activity, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                UrlScheme.toUrl(activity, url);
            }
        }

        /**
         * Left empty, so this span shows no pressed state.
         */
        @Override
        public void setPressed(boolean pressed) {}
    }

    public static String addALabel(String str) {
        if (str == null) {
            return "";
        }
        String pattern = "(?is)(?<!')(http[s]{0,1}://[a-zA-Z0-9\\.\\-]+(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";

        str = str.replaceAll(pattern, "<a href='$1'>$1</a>");
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * Keeps the link text and drops only the tags, so "<a href='u'>t</a>" becomes "t". Opening
     * tags are matched only when they contain no '<', and both patterns are case-sensitive, so
     * "<A" is left alone.
     */
    public static String removeALabel(String str) {
        if (str == null) {
            return "";
        }
        //替换掉所有a标签
        Pattern p = Pattern.compile("<a[^<]*?>");
        Matcher m = p.matcher(str);
        str = m.replaceAll("");
        p = Pattern.compile("</a>");
        m = p.matcher(str);
        str = m.replaceAll("");
        return str;
    }

    /**
     * Adds up the ceiling of each character's width, so the total can exceed measureText. Widths
     * of 3.2 and 4.1 give 4 + 5 = 9. A null or empty string returns 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }



}
