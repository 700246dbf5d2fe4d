package pt.iservices.charging;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.Circle;

import pt.iservices.charging.utils.OnServiceStateChanged;

/**
 * Base for screens that cover their content with a full-screen spinner while a service call runs.
 * Subclasses must set activityContainerView before the first loading state, or the overlay is
 * never shown.
 */
public class BaseActivity extends AppCompatActivity {

    SpinKitView spinKitView;
    private boolean isLoading=false;

    RelativeLayout rlLoadingContainer = null;
    OnServiceStateChanged onServiceStateChanged = new OnServiceStateChanged() {
        @Override
        public void onServiceStateChanged(boolean state) {
            setLoadingState(state);
        }
    };
    public RelativeLayout activityContainerView=null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Android calls this two-argument overload only for activities declared with
        // persistableMode persistAcrossReboots. Every other screen has the listener from its field.
        super.onCreate(savedInstanceState, persistentState);


        if(onServiceStateChanged==null){
            onServiceStateChanged = new OnServiceStateChanged() {
                @Override
                public void onServiceStateChanged(boolean state) {
                    setLoadingState(state);
                }
            };
        }

    }


    /**
     * Handler behind onServiceStateChanged: true shows the overlay and false hides it.
     */
    public void setLoadingState(boolean state){
        isLoading=state;
        toggleLoadingView();
    }
    // toggle loading view based on loading state
    public void toggleLoadingView(){

        if(isLoading) {
            // The container is built only once, and later calls just change its visibility. If
            // activityContainerView was null on that first call, the container is never attached.
            if (rlLoadingContainer==null) {
                // Start loading
                // Add spinner
                rlLoadingContainer = new RelativeLayout(this);
                rlLoadingContainer.setBackgroundColor(getResources().getColor(R.color.white));
                spinKitView = new SpinKitView(this, null, R.style.loadingView);
                spinKitView.setColor(getResources().getColor(R.color.colorGreenLogo));
                Circle circle = new Circle();
                spinKitView.setIndeterminateDrawable(circle);

                // Add spinner view to loading container

                rlLoadingContainer.addView(spinKitView);
                // The cast depends on addView having given the spinner RelativeLayout params, so
                // this must come after addView.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spinKitView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                spinKitView.setLayoutParams(layoutParams);


                // Add Loading Container view to the activity view
                if (activityContainerView != null) {
                    activityContainerView.addView(rlLoadingContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }else{
                // If the loading view was already created
                rlLoadingContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Nothing to hide if the loading view was never created
            if(rlLoadingContainer==null){
                return;
            }
            // Remove loading view
            rlLoadingContainer.setVisibility(View.GONE);

        }
    }



}
