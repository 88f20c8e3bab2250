/*
 * Screen for editing one line of text and handing it back to the caller through setResult. Input
 * arrives in the text extra and is shown in editText unless it equals the placeholder. The next
 * button returns the typed text under result_string with RESULT_OK, and refuses input that is
 * empty or only whitespace.
 */
package com.quatanor.manbeards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class TextEditActivity extends AppCompatActivity {
    EditText editText;
    ImageView btn_next;
    Bundle extras;
    RelativeLayout Adbanner;





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_text);


        // getExtras is null when the launching intent carried no extras, and then the field simply
        // starts empty.
        extras = getIntent().getExtras();


        // Views must be bound before the extras are applied, because the branch below writes into
        // editText.
        findViews();

        if(extras != null){
             String message = extras.getString("text");
             // The placeholder text starts with an empty field
             if(message.equals("Your Name!")){
                 editText.setText(null);
             }else {
                 editText.setText(message);
             }
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String logotext = editText.getText().toString();
                // Trimming makes whitespace-only input count as empty: three spaces show the toast
                // and keep the screen open. The untrimmed text is what gets returned.
                if (logotext.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Add Some Text", Toast.LENGTH_SHORT).show();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result_string",logotext);
                    setResult(RESULT_OK,returnIntent);
                    finish();


                }
            }
        });

    }


    private void findViews() {
        editText = findViewById(R.id.editText);
        btn_next = findViewById(R.id.imgButtonImage);
    }
}
