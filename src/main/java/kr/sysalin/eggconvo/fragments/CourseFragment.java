/*
 * Lists the contents of the first game course in a RecyclerView. onCreate builds one ContentItem
 * per content and the adapter before any view exists, and onViewCreated then shows the course
 * title and binds that adapter. Selecting a content logs an analytics event and forwards the index
 * to the base class callback.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.adapters.ChapterAdapter;
import kr.sysalin.eggconvo.listitems.BaseItem;
import kr.sysalin.eggconvo.listitems.ContentItem;
import kr.sysalin.eggconvo.models.GameCourse;
import kr.sysalin.eggconvo_jp.R;

public class CourseFragment extends BaseCourseFragment {

    protected ChapterAdapter adapter;
    protected List<BaseItem> items;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();

        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        LessonManager lessonManager = app.getRepository();

        List<GameCourse> courses = lessonManager.getGameCourses();
        // Only the first course is shown, and an empty course list makes get(0) throw.
        GameCourse course = courses.get(0);

        title = course.title;

        // Items are added in order, so list position i matches content index i; selectContent
        // relies on that.
        for(int i=0;i<course.size;i++){
            ContentItem contentItem = new ContentItem(1, course.getContent(i));
            items.add(i, contentItem);
        }

        // The adapter is given this same items list, so refresh only has to notify it.
        adapter = new ChapterAdapter(getActivity().getApplicationContext(), this, items);

        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTxt = (TextView) view.findViewById(R.id.textView_course_title);
        titleTxt.setText(title);

        RecyclerView recList = (RecyclerView) view.findViewById(R.id.recyclerView_course);
        recList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recList.setLayoutManager(layoutManager);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * content is a list position, and the cast holds because onCreate fills the list only with
     * ContentItem entries.
     */
    public void selectContent(int content) {
        ContentItem item = (ContentItem)items.get(content);
        item.getContent();

        // Analytics
        AnalyticsTracker.getInstance().trackGameCourseStart(content);

        callback.onContentSelected(content);
    }
}
