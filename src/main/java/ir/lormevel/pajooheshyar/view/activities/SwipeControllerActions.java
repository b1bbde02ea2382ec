package ir.lormevel.pajooheshyar.view.activities;

/**
 * What the buttons uncovered by a swiped row do; position is the row's adapter position.
 */
public abstract class SwipeControllerActions {

    public void onLeftClicked(int position) {
    }

    public void onRightClicked(int position) {
    }
}
