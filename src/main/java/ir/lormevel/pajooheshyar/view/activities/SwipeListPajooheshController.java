package ir.lormevel.pajooheshyar.view.activities;

public class SwipeListPajooheshController extends SwipeController {

    public SwipeListPajooheshController(SwipeControllerActions buttonsActions) {
        super(buttonsActions);
    }
}
