package ir.lormevel.pajooheshyar.view.activities;

/*
 * SwipeController for the researches list: the left button picks the research's notes, the right
 * one adds its launcher shortcut.
 * */
public class SwipeListPajooheshController extends SwipeController {

    public SwipeListPajooheshController(SwipeControllerActions buttonsActions) {
        super(buttonsActions);
        leftText = "فیش ها";
        rightText = "میانبر";
    }
}
