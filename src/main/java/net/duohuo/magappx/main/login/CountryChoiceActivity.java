/*
 * Parses the site's country JSON once in onCreate and lists each entry as its name and code in a
 * MagListView. A tap maps the row back to its JSON entry, returns that entry's name and code as
 * the result, and finishes.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Picks the country of a phone number from the site's list (SiteConfig.countryCode: [{country, code}]);
 * answers RESULT_OK with "country" (its name) and "region" (its calling code).
 */
public class CountryChoiceActivity extends MagBaseActivity {

    @Inject
    SiteConfig siteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("选择国家和地区");
        JSONArray parsed = SafeJsonUtil.parseJSONArray(siteConfig.countryCode);
        // A null parse result becomes an empty array, so the list just shows no rows and the click
        // bounds check still has an array to test against.
        final JSONArray countries = parsed == null ? new JSONArray() : parsed;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            // Path keys such as "0.country" pick the element by index and then the field. Each row
            // reads name, two spaces, code.
            names.add(SafeJsonUtil.getString(countries, i + ".country") + "  " + SafeJsonUtil.getString(countries, i + ".code"));
        }
        final MagListView listV = findViewById(R.id.listview);
        listV.hideTopBottom();
        listV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list can carry header views, so the position is shifted by their count; with
                // one header, position 3 is entry 2. Positions outside the array, such as headers
                // or footers, are ignored.
                int index = position - listV.getHeaderViewsCount();
                if (index < 0 || index >= countries.size()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("country", SafeJsonUtil.getString(countries, index + ".country"));
                // The calling code goes back under the key region, next to the name under country.
                data.putExtra("region", SafeJsonUtil.getString(countries, index + ".code"));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
