/*
 * Confirm button of RateUsDialog, working in two stages keyed on hasRated. In the first stage a
 * chosen star count is logged as a Flurry event and stored once in the config table under
 * key_is_rate_us. Five stars then open the store page and close the dialog, while one to four
 * stars switch the dialog to a feedback view and set hasRated. In the second stage the same button
 * opens an email chooser and dismisses.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import app.data.BaseRepository;
import app.data.ConfigRepository;
import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

public final class RateStarClickListener implements View.OnClickListener
{
    public final RateUsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        // Second stage, reached only after a rating of 1 to 4 has switched the dialog to feedback
        // mode.
        if (dialog.hasRated)
        {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            dialog.context.startActivity(Intent.createChooser(intent,
                ResourceUtils.getString(R.string.sendTo)));
            dialog.dismiss();
        }
        else
        {
            // A rating of 0 means no star was picked, so the click does nothing.
            if (dialog.rating != 0)
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("star", "" + dialog.rating);
                FlurryAgent.logEvent("rate_star", map);

                // pendingRate makes the config write happen at most once per dialog, even if the
                // button is pressed again.
                if (!dialog.pendingRate)
                {
                    dialog.pendingRate = true;
                    // Remember in the config table that the user has rated
                    BaseRepository repository = ConfigRepository.getInstance();
                    try
                    {
                        // Looks up the single config row by name: an existing row is updated to
                        // true, and a missing one is inserted.
                        CollageConfigDao dao = (CollageConfigDao) repository.dao;
                        org.greenrobot.greendao.query.QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
                        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_is_rate_us"));
                        CollageConfig config = (CollageConfig) queryBuilder.unique();
                        if (config != null)
                        {
                            config.setBooleanValue(true);
                            repository.update(config);
                        }
                        else
                        {
                            CollageConfig newConfig = new CollageConfig();
                            newConfig.setName("key_is_rate_us");
                            newConfig.setBooleanValue(true);
                            repository.insert(newConfig);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Only five stars leads to the store; example: rating 5 calls gotoMarket, rating 4
                // shows the feedback view.
                if (dialog.rating > 4)
                {
                    AppUtils.gotoMarket();
                    dialog.dismiss();
                }
                else
                {
                    dialog.starsLayout.setVisibility(View.GONE);
                    // Glide loads the emoji from the bundled assets into emojiView.
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(dialog.context).asDrawable();
                    requestBuilder = requestBuilder.load("file:///android_asset/sticker/s01/2762.png");
                    requestBuilder.into(dialog.emojiView);
                    dialog.descText.setText(R.string.feedbackAfterRate);
                    dialog.confirmText.setText(R.string.feedback);
                    // Set last, so the next press of the same button takes the email branch.
                    dialog.hasRated = true;
                    dialog.cancelText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public RateStarClickListener(RateUsDialog dialog)
    {
        this.dialog = dialog;
    }
}
