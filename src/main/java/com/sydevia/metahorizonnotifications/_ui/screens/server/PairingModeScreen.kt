/*
 * Renders a static pairing prompt: an icon, a title, an explanatory paragraph and the
 * authorization code shown large inside an outlined card. PairingModeScreen keeps no state. The
 * caller passes the code string and a modifier, and the preview supplies a sample code to show the
 * layout.
 */
package com.sydevia.metahorizonnotifications._ui.screens.server

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications.R

@Composable
fun PairingModeScreen(code: String = "", modifier: Modifier = Modifier) {
    // The column takes 70% of the width the caller's modifier allows. SpaceEvenly spreads any
    // leftover vertical space between the children, on top of the fixed gaps the spacers add.
    Column(
        modifier = modifier.fillMaxWidth(0.7f),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping to a circle before the background and padding makes a tinted circle with 12dp
        // of fill around the icon. contentDescription is null, so accessibility services skip it.
        Icon(
            painter = painterResource(R.drawable.link),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer)
                .padding(12.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )

        Spacer(Modifier.height(10.dp))
        Text("Pairing mode", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(20.dp))
        // The explicit line breaks fix where the text wraps, and the 80% width is relative to the
        // column.
        Text(
            "In order to show notifications from mobile apps on\n your VR device, you need to create an authorised\n connection.",
            modifier = Modifier.fillMaxWidth(.8f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(Modifier.height(20.dp))
        Text(
            "authorization code",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge
        )
        // wrapContentSize lets the card shrink to fit the code. With the default empty code, the
        // card shows only its padding and border.
        OutlinedCard(
            modifier = Modifier.wrapContentSize(),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
        ) {
            Text(
                code,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                style = MaterialTheme.typography.displayLarge
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PairingModeScreenPreview() {
    PairingModeScreen("1234")
}
