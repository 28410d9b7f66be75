/*
 * Renders a weather card. It hides the card when the data is not a WeatherItem or its show flag is
 * off, and otherwise sets top spacing from topBlank. Each bind sends a cached GET without a
 * progress dialog and fills today's icon, temperature, city and description and tomorrow's
 * temperature and description from the response. Only after a successful response does tapping the
 * card open the response's link.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.WeatherItem;

public class WeatherDataView extends DataView <Object>{
	LayoutInflater inflater;
	@BindView(R.id.weatherlayout)
	View weatherlayoutV;
	@BindView(R.id.weathericon)
	FrescoImageView weathericonV;
	@BindView(R.id.todaydes)
	TextView todaydesV;
	@BindView(R.id.todaytemperture)
	TextView todaytempertureV;
	@BindView(R.id.tomorrowdes)
	TextView tomorrowdesV;
	@BindView(R.id.tomorrowtemperture)
	TextView tomorrowtempertureV;
	@BindView(R.id.city)
	TextView cityV;
	@BindView(R.id.blank)
	View blankV;
	@BindView(R.id.list_line)
	View listLineV;
	public WeatherDataView(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		setView(inflater.inflate(R.layout.common_weather_layout, null));
	}

	@Override
	public void bindView(Object obj) {
		WeatherItem  weatherItem = null;
		// A non-WeatherItem or null input leaves weatherItem null and the card is hidden below.
		if(obj != null && obj instanceof WeatherItem) {
			weatherItem = (WeatherItem) obj;
			// Each successful cast calls the item's event hook with true. The click handler
			// further down calls it with false.
			weatherItem.uploadUmengEvent(true);
		}
		if(weatherItem == null){
			weatherlayoutV.setVisibility(View.GONE);
			return;
		}
		if(!weatherItem.show) {
			weatherlayoutV.setVisibility(View.GONE);
			return;
		}
		// A topBlank of "1" shows the blank spacer, "2" shows the divider line, and any other
		// value, including null, shows neither.
		if("1".equals(weatherItem.topBlank)) {
			blankV.setVisibility(View.VISIBLE);
			listLineV.setVisibility(View.GONE);
		}else if("2".equals(weatherItem.topBlank)) {
			blankV.setVisibility(View.GONE);
			listLineV.setVisibility(View.VISIBLE);
		}else {
			blankV.setVisibility(View.GONE);
			listLineV.setVisibility(View.GONE);
		}
		Net request = Net.url("http://app.example/mag/index/v1/Index/getIndexWeather");
		request.showProgress(false);
		request.cache();
		// A request is sent on every bind, not only the first one.
		request.get(new Task<Result>() {
			@Override
			public void onResult(final Result result) {
				// If the request fails, the views keep whatever they showed before, and no click
				// listener is set.
				if(result.success()){
					final JSONObject data = result.getData();
					JSONObject todayjson = data.getJSONObject("today");
					JSONObject tomorrowjson = data.getJSONObject("tomorrow");
					// If the "today" or "tomorrow" object is missing, only that day's fields are
					// skipped.
					if(todayjson != null){
						weathericonV.loadView(todayjson.getString("icon"), R.drawable.weather_icon_default);
						todaytempertureV.setText(todayjson.getString("temperature"));

						cityV.setText(todayjson.getString("currentCity"));
						todaydesV.setText(todayjson.getString("weather"));
					}
					if(tomorrowjson != null){
						tomorrowtempertureV.setText(tomorrowjson.getString("temperature"));
						tomorrowdesV.setText(tomorrowjson.getString("weather"));
					}
					weatherlayoutV.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							// The current data is checked when the tap happens, so a later rebind
							// with a different item does not break the cast.
							if(getData() instanceof WeatherItem) {
								((WeatherItem)getData()).uploadUmengEvent(false);
							}
							UrlScheme.toUrl(context, data.getString("link"));
						}

					});
				}
			}
		});


	}

}
