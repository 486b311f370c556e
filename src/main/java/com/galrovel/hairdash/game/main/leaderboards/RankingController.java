/*
 * Shows the player's best score in the currency top bar as a ranking icon next to a number, built
 * on the currency view with its energy and plus controls hidden. The score is read once in the
 * constructor, and this code does not rebuild the view later, so unsubscribe has nothing to
 * release.
 */
package com.galrovel.hairdash.game.main.leaderboards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.home.CurrencyViewHD;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class RankingController extends Container<Actor>
    implements CurrencyTopBarResizable.CurrencyObserver {

  public RankingController(ScoreManager scoreManager) {
    HDSkin skin = ServiceProvider.get(HDSkin.class);
    Actor view = computeView(skin, scoreManager.getBestScore());

    setActor(view);
  }

  private static CurrencyViewHD computeView(Skin skin, int bestScore) {
    TextureActor rankingDrawable = Layouts
        .actor(skin, "Hd/UI/Icons/menu_ranking");

    BaseGroup rankingIcon = new BaseGroup();
    CurrencyViewHD view = new CurrencyViewHD(
        UIS.iconShadowPadBot(rankingIcon), Utility.nullRunnable());

    Layouts.copySize(rankingIcon, rankingDrawable);
    // The icon box is fixed at 78 by 78, and the drawable is centred inside it before being added.
    rankingIcon.setSize(78f, 78f);

    Layouts.centerInParent(rankingDrawable, rankingIcon);
    rankingIcon.addActor(rankingDrawable);

    view.label().setText(bestScore);
    view.energy().setVisible(false);
    view.plusButton().setVisible(false);
    // Invalidated after changing the label and hiding two children, so the next layout uses the
    // new content.
    view.invalidate();
    return view;
  }

  @Override
  public void unsubscribe() {
  }

  @Override
  public Actor asActor() {
    return this;
  }
}
