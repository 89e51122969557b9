/*
 * Supplies a chat panel's expressions: a list of bar entries built from three icons, and a single
 * table that merges built-in emojis, ten remote animated stickers and fifteen built-in stickers
 * into one index-ordered collection. getExpressionTable drives everything by calling the three
 * private builders in a fixed order and appending each result after the last used index. The
 * builders pair parallel arrays of drawables, keys and meanings by position. Two of them overwrite
 * the shared expressionKeys and expressionMeaning fields, so those fields hold whatever the
 * builder that ran last assigned.
 */
package com.alibaba.global.message.component.combinepanel;

import android.util.SparseArray;

import lib.app.global.context.MessageFormatter;

import com.alibaba.global.message.R;
import com.taobao.message.opensdk.UIConfigManager;
import com.taobao.message.opensdk.component.panel.ExpressProvider;
import com.taobao.message.opensdk.component.panel.model.Expression;
import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.component.panel.model.ExpressionTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaoExpressionProvider implements ExpressProvider {

  /**
   * Icons for the bar entries; its length sets how many bars getExpressionBarList returns.
   */
  public int[] localResId = {
      R.drawable.smiling,
      R.drawable.thumbnail_2018double12,
      R.drawable.thumbnail_static
  };

  // local emojis(default)
  public int[] emojiResId = {
      R.drawable.yum,
      R.drawable.blowingkiss,
      R.drawable.smiling,
      R.drawable.wow,
      R.drawable.beaming,
      R.drawable.grinning,
      R.drawable.winking,
      R.drawable.sunglasses,
      R.drawable.tearsofjoy,
      R.drawable.sob,
      R.drawable.grumpy,
      R.drawable.openmouth,
      R.drawable.weary,
      R.drawable.disappointed,
      R.drawable.sleepy,
      R.drawable.emojis_like,
      R.drawable.ok,
      R.drawable.thanks,
      R.drawable.clap,
      R.drawable.shake,
      R.drawable.rose,
      R.drawable.lips,
      R.drawable.beer,
      R.drawable.heart,
      R.drawable.redpocket,
      R.drawable.exclamationmark,
      R.drawable.questionmark,
      R.drawable.partypopper,
      R.drawable.kitty,
      R.drawable.puppy,
  };

  // local default stickers
  public int[] defaultResId = {
      R.drawable.default_f001,
      R.drawable.default_f002,
      R.drawable.default_f003,
      R.drawable.default_f004,
      R.drawable.default_f005,
      R.drawable.default_f006,
      R.drawable.default_f007,
      R.drawable.default_f008,
      R.drawable.default_f009,
      R.drawable.default_f010,
      R.drawable.default_f011,
      R.drawable.default_f012,
      R.drawable.default_f013,
      R.drawable.default_f014,
      R.drawable.default_f015
  };

  /**
   * Replaced by getEmojis and getDefaultSticker on each call. After getExpressionTable it holds
   * the 15 default-sticker keys, because that builder runs last.
   */
  public String[] expressionKeys = null;
  /**
   * Same lifecycle as expressionKeys and index-aligned with it.
   */
  public String[] expressionMeaning = null;

  @Override
  public List<ExpressionBar> getExpressionBarList() {
    List<ExpressionBar> expressionBars = new ArrayList<>();
    ExpressionBar expressionBar;
    // With three icons, position 0 is selected with type 0, and positions 1 and 2 are unselected
    // with type 1.
    for (int i = 0; i < localResId.length; i++) {
      expressionBar = new ExpressionBar();
      expressionBar.setPosition(i);
      if (i == 0) {
        expressionBar.setSelect(true);
        expressionBar.setType(0);
      } else {
        expressionBar.setSelect(false);
        expressionBar.setType(1);
      }
      expressionBar.setIconRes(localResId[i]);
      expressionBars.add(expressionBar);
    }

    return expressionBars;
  }

  /**
   * Pairs each drawable in emojiResId with the key and meaning at the same index, all with type 0.
   * The loop is bounded by emojiResId, so both string arrays must be at least as long (30 each
   * here) or an ArrayIndexOutOfBoundsException is thrown.
   */
  private List<Expression> getEmojis() {
    List<Expression> res = new ArrayList<>();
    // Order must match emojiResId: the 16th drawable, emojis_like, gets "[thumbs]" and the 24th,
    // heart, gets "[pinkheart]", purely by position.
    expressionKeys = new String[]{
        "[yum]",
        "[blowingkiss]",
        "[smiling]",
        "[wow]",
        "[beaming]",
        "[grinning]",
        "[winking]",
        "[sunglasses]",
        "[tearsofjoy]",
        "[sob]",
        "[grumpy]",
        "[openmouth]",
        "[weary]",
        "[disappointed]",
        "[sleepy]",
        "[thumbs]",
        "[okay]",
        "[thanks]",
        "[clap]",
        "[shake]",
        "[rose]",
        "[lips]",
        "[beer]",
        "[pinkheart]",
        "[redpocket]",
        "[exclamationmark]",
        "[questionmark]",
        "[partypopper]",
        "[kitty]",
        "[puppy]"
    };

    // Unlike the sticker meanings, these are fixed literals rather than localized resources.
    expressionMeaning = new String[]{
        "yum",
        "blowingkiss",
        "smiling",
        "wow",
        "beaming",
        "grinning",
        "winking",
        "sunglasses",
        "tearsofjoy",
        "sob",
        "grumpy",
        "openmouth",
        "weary",
        "disappointed",
        "sleepy",
        "thumbs",
        "okay",
        "thanks",
        "clap",
        "shake",
        "rose",
        "lips",
        "beer",
        "pinkheart",
        "redpocket",
        "exclamationmark",
        "questionmark",
        "partypopper",
        "kitty",
        "puppy"
    };

    for (int i = 0; i < emojiResId.length; i++) {
      res.add(new Expression(0, emojiResId[i], expressionKeys[i],
          expressionMeaning[i]));
    }
    return res;

  }


  //default Stickers
  private List<Expression> getDefaultSticker() {
    // Uses the same positional pairing as getEmojis over the 15 defaultResId drawables, each with
    // type 2.
    List<Expression> res = new ArrayList<>();
    expressionKeys = new String[]{
        "[happy]",
        "[veryhappy]",
        "[laughing]",
        "[smirking]",
        "[inlove]",
        "[thumbsup]",
        "[surprised]",
        "[shocked]",
        "[sad]",
        "[crying]",
        "[confused]",
        "[shy]",
        "[angry]",
        "[disgust]",
        "[heart]"
    };
    // Meanings are resolved through MessageFormatter on every call, so they follow the current
    // string resources. Their order must match the keys above.
    expressionMeaning = new String[]{
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_happy),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_veryhappy),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_laughing),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_smirking),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_inlove),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_thumbsup),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_surprised),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_shocked),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_sad),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_crying),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_confused),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_shy),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_angry),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_disgust),
        MessageFormatter.getInstance().getString(R.string.lazada_im_sticker_heart)
    };
    for (int i = 0; i < defaultResId.length; i++) {
      res.add(new Expression(2, defaultResId[i], expressionKeys[i],
          expressionMeaning[i]));
    }
    return res;
  }


  /**
   * Builds the ten type-1 entries, which reference remote animation and thumbnail files rather
   * than drawables; their meanings come from string resources.
   */
  private  List<Expression> getStickerGif() {
    // Capacity 10 matches the ten addExpression calls below.
    List<Expression> res = new ArrayList<>(10);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/ac34173dd76c7b099064aa0859d9aeb8.gif",
        "https://sg-live.slatic.net/other/im/55db78f572521414ef5b98c1dfddf63f.png", "[thank you]",
        R.string.lazada_im_sticker_thankyou);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/901116c5359491b3bfe57fdb299f893f.gif",
        "https://sg-live.slatic.net/other/im/5e917d78922de317df3a25c2a3c13aa6.png", "[cheer up]",
        R.string.lazada_im_sticker_cheerup);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/2ef57a7e72c344f5347da78efc704451.gif",
        "https://sg-live.slatic.net/other/im/72c2d2a7da6b3481c9c19fe62fb17a3d.png", "[red pocket]",
        R.string.lazada_im_sticker_redpocket);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/122730d703f7ca3b27c73a97788eef9a.gif",
        "https://sg-live.slatic.net/other/im/cb9f07cb5c7f6801ea1ce830d3397bd4.png", "[yummy]",
        R.string.lazada_im_sticker_yummy);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/a87ad57918b0d593fbd97381afcbe5cf.gif",
        "https://sg-live.slatic.net/other/im/c90c72a4a3f2fd71514cde42ee91a6bb.png", "[dance]",
        R.string.lazada_im_sticker_dance);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/2a693f4624ae1491d6ba5743fd8a3ee9.gif",
        "https://sg-live.slatic.net/other/im/94cbeb5083a622e4d400e489371bbc14.png", "[bye]",
        R.string.lazada_im_sticker_bye);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/d9155fd8aff7b428d17c47d5fd8e9642.gif",
        "https://sg-live.slatic.net/other/im/36d49a2e1eb206160f7de6a4d1000e73.png", "[gift]",
        R.string.lazada_im_sticker_gift);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/c999fa373bab823d8c3f1256d0e810cd.gif",
        "https://sg-live.slatic.net/other/im/6eaa18380e90d049228221d6425f8a7d.png", "[thirsty]",
        R.string.lazada_im_sticker_thirsty);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/8cef0edb766d587e2cfd29c67e6a48e4.gif",
        "https://sg-live.slatic.net/other/im/a278243d7012ae9bef524c11fc56ded6.png", "[sleepy ]",
        R.string.lazada_im_sticker_sleepy);

    addExpression(res, 1,
        "https://sg-live.slatic.net/other/im/3d09b64b8fb3599e11f38602a080fc3e.gif",
        "https://sg-live.slatic.net/other/im/ee2d4cacb05ae9b26f56052d9bd782cc.png", "[fountain]",
        R.string.lazada_im_sticker_fountain);
    return res;
  }

  /**
   * Resolves the string resource id in the last argument through UIConfigManager's local context
   * at call time, so that context must be available before getExpressionTable runs.
   */
  private  void addExpression(List<Expression> expressionList,
      int type, String gifPath, String thumbPath, String key,int lazada_stickers) {
    expressionList.add(new Expression(type, gifPath, thumbPath, key, UIConfigManager.getInstance().getLocalContext().getResources().getString(lazada_stickers)));
  }

  /**
   * Keys are assigned contiguously. Emojis take 0 to 29; then orgSize is 30, so the ten animated
   * stickers take 30 to 39; then orgSize is 40, so the default stickers take 40 to 54, giving 55
   * entries.
   */
  @Override
  public Map<String, ExpressionTable> getExpressionTable() {
    Map<String, ExpressionTable> expressionTableMap = new LinkedHashMap<>();
    ExpressionTable table = new ExpressionTable();
    table.mExpressions = new SparseArray<>();
    List<Expression> expressions = getEmojis();
    for (int i = 0; i < expressions.size(); i++) {
      table.mExpressions.put(i, expressions.get(i));
    }

    expressions = getStickerGif();
    // SparseArray.size equals the next free key only because every earlier key runs contiguously
    // from 0. Gaps or reused keys would make later entries overwrite earlier ones.
    int orgSize = table.mExpressions.size();
    for (int i = 0; i < expressions.size(); i++) {
      table.mExpressions.put(i + orgSize, expressions.get(i));
    }

    // Recomputed after the animated stickers so the default stickers continue from 40 instead of
    // colliding with keys 30 to 39.
    orgSize = table.mExpressions.size();
    expressions = getDefaultSticker();
    for (int i = 0; i < expressions.size(); i++) {
      table.mExpressions.put(i + orgSize, expressions.get(i));
    }
    // The table is laid out five columns by two rows, with type 0 and the first default sticker as
    // its bar icon.
    table.mColumn = 5;
    table.mRow = 2;
    table.mType = 0;
    table.mBarIconRes = R.drawable.default_f001;
    // Only one table is returned, under the key "lion"; LinkedHashMap would keep insertion order
    // if more were added.
    expressionTableMap.put("lion", table);
    return expressionTableMap;
  }
}
