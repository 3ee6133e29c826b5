package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the editor's secondary screens.
 */
public class BaseActivity extends AppCompatActivity {
}
