package app.feed;

import android.content.Context;
import android.text.TextUtils;

import b.C.g_2;
import b.C.r;
import b.C.s;
import b.t.q;

import app.db.repo.AppSettings;
import app.feed.model.VideoItem;

import feed.reader.app.service.YoutubeSearchWorker;

import java.util.HashMap;
import java.util.Map;

public class LoadMoreCallback extends q.a_2 {

    public final VideoViewModel owner;

    public LoadMoreCallback(VideoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object itemAtEnd) {
        VideoItem videoItem = (VideoItem) itemAtEnd;

        String query = owner.query;

        Context context = owner.b().getApplicationContext();

        String apiKey = AppSettings.getSearchApiKey(context);

        if (AppSettings.isLoadMoreRunning(context) || TextUtils.isEmpty(apiKey)){
            return;
        }

        AppSettings.setLoadMoreRunning(context, true);

        try {
            Map m = new HashMap();
            m.put("search_query", query);
            m.put("is_load_more", true);
            b.C.e_2 input = new b.C.e_2(m);
            b.C.e_2.a(input);

            s.a_2 swipeRefreshBuilder = new b.C.k.a_2(YoutubeSearchWorker.class);
            swipeRefreshBuilder.c.g = input;
            swipeRefreshBuilder.c();
            swipeRefreshBuilder.d.add("tag_load_more_work");
            swipeRefreshBuilder.c();
            b.C.k swipeRefreshRequest = (b.C.k) swipeRefreshBuilder.a();

            r.a().a("load_more_work", g_2.REPLACE, swipeRefreshRequest).a();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void a() {

    }
}
