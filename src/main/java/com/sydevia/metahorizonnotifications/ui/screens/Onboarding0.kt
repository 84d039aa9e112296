/*
 * Draws the first onboarding page as one centred column: a title, an illustration, a two-line
 * tagline, a grey description and a button. The screen holds no state. Its button hands control
 * back through the goToFirstScreen callback, so the caller decides where navigation goes. A
 * preview renders it in the app theme with a no-op callback.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications.ui.theme.MetaHorizonNotificationsTheme

@Composable
fun Onboarding0thScreen(goToFirstScreen: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceAround
    ) {
        // Three weighted spacers (1, 1 and 0.4) share the column's leftover height in that ratio.
        // For example, 240dp spare gives 100dp, 100dp and 40dp. Because these spacers take all
        // free space, the SpaceAround arrangement has nothing left to spread.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Notifications",
            modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
            color = Color(0xFF000000),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )

        // The null content description marks the illustration as decorative, so accessibility
        // services skip it.
        Image(painter = painterResource(R.drawable.introillustration), null)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The newline sits inside the bold span, so the tagline breaks right after "IN VR". It
            // reads "Your IN VR" on the first line and "Notification centre" on the second.
            val annotatedString = buildAnnotatedString {
                append("Your ")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("IN VR\n")
                }
                append("Notification centre")
            }
            Text(
                text = annotatedString,
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall
            )
            Text(
                text = "Receive simple & unobtrusive notifications\nfrom the list of apps you approve",
                color = Color(0xFF8E8E93),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        Spacer(modifier = Modifier.weight(1f))


        // The callback is passed straight to onClick, so each tap calls it once.
        Button(
            onClick = goToFirstScreen,
        ) {
            Text(
                text = "Find out how",
                modifier = Modifier.padding(10.dp),
                style = MaterialTheme.typography.headlineSmall
            )
        }
        Spacer(modifier = Modifier.weight(0.4f))
    }


}

@Preview(
    showBackground = true, showSystemUi = false, device = Devices.PIXEL_7
)
@Composable
fun PreviewOnboarding0() {
    MetaHorizonNotificationsTheme {
        // The empty lambda lets the preview render the button without wiring up navigation.
        Onboarding0thScreen(goToFirstScreen = {})
    }
}
